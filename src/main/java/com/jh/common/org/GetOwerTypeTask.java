/*
 * Fetches the current app's owner type from the share-info service and keeps the parsed result for
 * getTypeDTO, which returns null until doTask has parsed a reply.
 */
package com.jh.common.org;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

public class GetOwerTypeTask extends BaseTask {

	private AppIdOwnerIdTypeDTO typeDTO;
	
	public AppIdOwnerIdTypeDTO getTypeDTO() {
		return typeDTO;
	}

	@Override
	public void doTask() throws JHException {

		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// The path is appended with no slash, so the FaceShareUrl setting has to end with one.
			String address = AddressConfig.getInstance().getAddress("FaceShareUrl");
			String resultString = client
					.request(address + "Jinher.AMP.App.SV.ShareInfoSV.svc/GetAppOwnerType","{\"appId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
			if(TextUtils.isEmpty(resultString)){
				throw new JHException("获取失败");
			}
			typeDTO = GsonUtil.parseMessage(resultString, AppIdOwnerIdTypeDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
		
	}

}
