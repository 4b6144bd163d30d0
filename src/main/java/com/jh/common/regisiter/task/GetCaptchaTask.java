/*
 * Requests an SMS verification code from the CBC user service's picture-captcha endpoint by
 * posting the JSON form of a SecurityCodeReqestDTO. doTask checks the network, can replay a cookie
 * such as the Set-Cookie headers GetCaptchaPicTask keeps in head, sends the request, and parses
 * the reply into returnInfo. Any failure is thrown as a JHException with a localized message.
 * success reports the server's verdict through the callback, and fail passes on the error text.
 */
package com.jh.common.regisiter.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.regisiter.bean.ReturnAuthCodeDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.common.test.R;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

import org.apache.http.Header;

/**
 * 
 * 获取带图形验证码的短信验证码
 * 
 * 
 */
public class GetCaptchaTask extends BaseTask {

     private String requestUrl = AddressConfig.getInstance().getCBCAddress()
			+ "/Jinher.AMP.CBC.SV.UserSV.svc/NewAccountGenAuthCodePhoneWithPic";
	private SecurityCodeReqestDTO req; // 短信验证码请求DTO
	private ReturnAuthCodeDTO returnInfo = null; // 短信验证码请求返回DTO
	private resultCallBack<String> callback; // 任务执行完毕后的回调接口
	private Context mContext;
	private Header[] head;

	/**
	 * 
	 * 构造函数
	 * 
	 * @param context
	 * 
	 * @param requestDto
	 * 
	 * @param callback
	 */
	public GetCaptchaTask(Header[] head,Context context, SecurityCodeReqestDTO requestDto,
			resultCallBack<String> callback) {
		req = requestDto;
		this.callback = callback;
		mContext = context;
		this.head = head;
	}

	/**
	 * 
	 * 无网络提示
	 * 
	 * @return
	 */
	protected String noNetHint() {
		return mContext.getString(R.string.no_work_no_regist);
	}

	protected String failMessage() {
		return mContext.getString(R.string.get_authcode_fail);
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException(noNetHint());
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// Only the first header's value is sent as Cookie. A null array, an empty array or a
			// null first entry sends the request with no cookie.
			if (head != null && head.length > 0 && head[0] != null) {
				client.addHeader("Cookie", head[0].getValue());
			}
			// A null response counts as a failure, the same as a reply that cannot be parsed.
			String response = client.request(requestUrl, GsonUtil.format(req));

			System.err.println();
			if (null == response) {
				throw new JHException(failMessage());
			} else {
				returnInfo = GsonUtil.parseMessage(response,
						ReturnAuthCodeDTO.class);
				// Once doTask returns normally, returnInfo is non-null, which success relies on
				// when it calls isIsSuccess.
				if (null == returnInfo) {
					throw new JHException(failMessage());
				}
			}
		} catch (ContextDTO.UnInitiateException e) {
			// A web client that is not initialized is reported with the same generic failure text
			// as a bad response.
			e.printStackTrace();
			throw new JHException(failMessage());
		}
	}

	@Override
	public void success() {
		super.success();
		if (null != callback) {
			// A reply that parsed can still be a refusal from the server. In that case its message
			// and status code go to the two-argument failed.
			if (returnInfo.isIsSuccess()) {
				callback.success(returnInfo.getMessage());
			} else {
				callback.failed(returnInfo.getMessage(),
						returnInfo.getStatusCode());
			}
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (null != callback) {
			// Errors raised locally, such as having no network, carry only a message string and no
			// status code.
			callback.failed(errorMessage);
		}
	}

}
