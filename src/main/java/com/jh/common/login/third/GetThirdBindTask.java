/*
 * Fetches the third-party accounts bound to the logged-in user from the CBC user service. doTask
 * posts the user id and parses the reply into userAccountDTOs. Success and fail both pass that
 * field to the same callback, and the callback gets no other sign of the outcome.
 */
package com.jh.common.login.third;

import android.content.Context;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * @Description:获取第三方绑定账号 
 */
public class GetThirdBindTask extends BaseTask{
	private Context mContext;
	private IGetThirdBindTaskBack callback;
	private List<ThirdUserAccountDTO> userAccountDTOs;
	 private String requestUrl = AddressConfig.getInstance().getCBCAddress()+"/Jinher.AMP.CBC.SV.UserSV.svc/GetThirdBind";
	public GetThirdBindTask(Context context ,IGetThirdBindTaskBack callback){
		this.mContext =context;
		this.callback=callback;
	}
	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException();
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			ThirdUserIdDTO user = new ThirdUserIdDTO();
			user.setUserId(ILoginService.getIntance().getLoginUserId());
			Log.d("jpc", "GetThirdBindTask 请求url  "+requestUrl);
			Log.d("jpc", " GetThirdBindTask 参数  "+GsonUtil.format(user));
			 String response = client.request(requestUrl,GsonUtil.format(user));
			 Log.d("jpc", " GetThirdBindTask 返回  "+response);
			 // A null reply is raised as a JHException instead of being parsed.
			 if (response == null) {
					throw new JHException();
				}
			 userAccountDTOs = GsonUtil.parseList(response, ThirdUserAccountDTO.class);		
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.back(userAccountDTOs);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// On failure the callback still fires, with whatever list is held, which is null if no
		// parse happened.
		if (callback != null) {
			callback.back(userAccountDTOs);
		}		
	}
	interface  IGetThirdBindTaskBack {
		void back(List<ThirdUserAccountDTO> accountDTOs);
	}

}
