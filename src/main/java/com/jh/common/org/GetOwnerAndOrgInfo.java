/*
 * Looks up the app owner's type through GetOwerTypeTask, then the owner's organisation info, all
 * synchronously inside execute. Personal owners (type 0) are queried on CBC by SubId, and others
 * on EBC by orgId. The raw reply is kept in orgString, and the parsed OrgInfoDto gets the owner
 * type copied in.
 */
package com.jh.common.org;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

public class GetOwnerAndOrgInfo {

	protected AppIdOwnerIdTypeDTO ownerInfo;
	protected OrgInfoDto orgInfo;
	
	 private String orgString=null;

	public AppIdOwnerIdTypeDTO getOwnerInfo() {
		return ownerInfo;
	}

	public OrgInfoDto getOrgInfo() {
		return orgInfo;
	}

	public String getOrgString() {
		return orgString;
	}

	public void execute() {
		try {

			GetOwerTypeTask typeTask = new GetOwerTypeTask();
			typeTask.doTask();
			ownerInfo = typeTask.getTypeDTO();
			JHHttpClient client = ContextDTO.getWebClient();
			// Type 0 queries CBC by SubId; any other type queries EBC by orgId.
			if (ownerInfo.getOwnerType() == 0) {
					orgString = client
						.request(AddressConfig.getInstance().getCBCAddress()+"/Jinher.AMP.CBC.SV.OrganizationSV.svc/GetOrgInfoNewBySubId", "{\"SubId\":\"" + ownerInfo.getOwnerId() + "\"}");
			} else {
				
					orgString = client
						.request(AddressConfig.getInstance().getAddress("EBCAddress")+"/Jinher.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgBaseInfoByOrgId", "{\"orgId\":\"" + ownerInfo.getOwnerId() + "\"}");
			}

			// An empty reply is not an error; orgInfo is simply not set.
			if (!TextUtils.isEmpty(orgString)) {
				orgInfo = GsonUtil.parseMessage(orgString, OrgInfoDto.class);
				orgInfo.setOwnerType(ownerInfo.getOwnerType());
				String logoUrl = orgInfo.getLogoUrl();
				if (!TextUtils.isEmpty(logoUrl)) {
					// A relative logo becomes a 100x100 thumbnail URL. For example, "a/b.png"
					// turns into the file server address plus
					// ".../GetImageThumbnail?imgURL=a/b.png&width=100&height=100", while http and
					// https URLs are kept.
					if (! logoUrl.startsWith("http://") && ! logoUrl.startsWith("https://")) {
						orgInfo.setLogoUrl(AddressConfig.getInstance()
								   .getFileServerAddress() +
								  "/Jinher.JAP.BaseApp.FileServer.UI/FileManage//GetImageThumbnail?imgURL=" +
								  orgInfo.getLogoUrl() +
								  "&width=100&height=100");
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// execute declares no throws, so JHException must be unchecked. Any failure, including
			// a null ownerInfo, ends as a bare JHException.
			throw new JHException();
		}

	}
}
