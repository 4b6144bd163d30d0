package com.jh.common.regisiter.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;

import org.apache.http.Header;

/**
 * 
 * 获取验证码图片任务
 * 
 * 
 */
public class GetCaptchaPicTask extends BaseTask {
	
	private String  requestUrl_register = AddressConfig.getInstance().getCBCAddress()
			+ "/Register/GetValidateCode";
	private String  requestUrl_retrievePwd  = AddressConfig.getInstance().getCBCAddress()
			+ "/RetrievePwd/GetValidateCode";
	/**
	 * Compared case-insensitively in doTask. "register" picks the registration URL and
	 * "retrievepwd_type" picks the password-retrieval URL. Any other type sends no request, so
	 * response stays null.
	 */
	private static final String register_type = "register";
	private static final String retrievepwd_type = "retrievepwd_type";
	private Context mContext;
	private byte[] response;
	private Header[] head;
	private String type;
	private IGetCaptchaPicCallback callback;

	public GetCaptchaPicTask(Context context,String type) {
		this.mContext = context;
		this.type = type;
	}
	
	public Header[] getHead() {
		return head;
	}

	public void setHead(Header[] head) {
		this.head = head;
	}
	public IGetCaptchaPicCallback getCallback() {
		return callback;
	}

	public void setCallback(IGetCaptchaPicCallback callback) {
		this.callback = callback;
	}

	public interface IGetCaptchaPicCallback {
		/**
		 * 
		 * 刷新验证码
		 * 
		 * @param result
		 */
		public void notifyCaptchaView(byte[] result);
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("net not work!!!");
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			if (type.equalsIgnoreCase(register_type)) {
				response = client.getDataFromURL(requestUrl_register);
			}else if(type.equalsIgnoreCase(retrievepwd_type)){
				response = client.getDataFromURL(requestUrl_retrievePwd);
			}
			
			// Keeps the Set-Cookie headers from the picture response. A caller can pass them to
			// GetCaptchaTask or GetSecurityCodeTask, which send head[0] back as the Cookie header.
			head = client.getResponseHeader("Set-Cookie");
			System.err.println();
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException("getValidateCode fail");
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// The callback must be set before the task runs. It receives whatever bytes response holds,
		// which may be null here.
		callback.notifyCaptchaView(response);
	}

	@Override
	public void success() {
		super.success();
		callback.notifyCaptchaView(response);
	}


}
