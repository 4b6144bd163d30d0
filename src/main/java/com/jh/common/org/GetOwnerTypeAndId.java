/*
 * Fetches the app owner's type and records it in the "publishcontent" preferences as Personal or
 * Enterprise, together with the owner id. For enterprise owners it also reads the organisation's
 * SubId into creatorIdString. Preferences are committed only at the end, so a failure at any step
 * leaves them unwritten.
 */
package com.jh.common.org;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;

import org.json.JSONObject;

public class GetOwnerTypeAndId {

	protected AppIdOwnerIdTypeDTO ownerInfo;
	private String creatorIdString;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public AppIdOwnerIdTypeDTO getOwnerInfo() {
		return ownerInfo;
	}

	public void execute() {
		try {
			// The preferences and editor are opened once per instance and reused on later execute
			// calls.
			if (sp == null) {
				sp = AppSystem.getInstance().getContext()
						.getSharedPreferences("publishcontent", Context.MODE_PRIVATE);
				editor = sp.edit();
			}
			GetOwerTypeTask typeTask = new GetOwerTypeTask();
			typeTask.doTask();
			ownerInfo = typeTask.getTypeDTO();
			JHHttpClient client = ContextDTO.getWebClient();
			if (ownerInfo.getOwnerType() == 0) {
				editor.putString("publishcontent", "Personal");
				// Personal owners store an empty owner id and leave creatorIdString as it was.
				editor.putString("ownerid", "");

			} else {
				editor.putString("publishcontent", "Enterprise");
				editor.putString("ownerid", ownerInfo.getOwnerId());

				String ownerString = client.request(AddressConfig
						.getInstance().getAddress("EBCAddress")+"/Jinher.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgForeignInfoById",
						"{\"orgId\":\"" + ownerInfo.getOwnerId()
								+ "\"}");

				// A null or non-JSON reply, or one without SubId, throws here and skips the
				// commit.
				JSONObject obj = new JSONObject(ownerString);
				creatorIdString = obj.getString("SubId");

			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}

	}

	public String getCreatorIdString() {
		return creatorIdString;
	}
}
