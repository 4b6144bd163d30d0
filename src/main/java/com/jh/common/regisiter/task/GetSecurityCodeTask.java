/*
 * Asks the CBC user service for an SMS verification code, posting the same request DTO to the same
 * endpoint as GetCaptchaTask. doTask first checks connectivity, then optionally adds a Cookie
 * taken from the supplied headers, sends the JSON body, and stores the parsed ReturnAuthCodeDTO.
 * If the client is missing, the response is null or parsing fails, it throws a JHException with
 * the localized failure text. success and fail then turn the outcome into resultCallBack calls.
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
 * 获取短息验证码任务
 * 
 * 
 */
public class GetSecurityCodeTask extends BaseTask {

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
	public GetSecurityCodeTask(Header[] head,Context context, SecurityCodeReqestDTO requestDto,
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
			// Only head[0] is used. Without it, the request goes out with no Cookie header.
			if (head != null && head.length > 0 && head[0] != null) {
				client.addHeader("Cookie", head[0].getValue());
			}
			String response = client.request(requestUrl, GsonUtil.format(req));
			// A null response and an unparseable body both end in the same failure message.
			if (null == response) {
				throw new JHException(failMessage());
			} else {
				returnInfo = GsonUtil.parseMessage(response,
						ReturnAuthCodeDTO.class);
				// This check makes returnInfo non-null after a normal return, so success can read
				// it without a guard.
				if (null == returnInfo) {
					throw new JHException(failMessage());
				}
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(failMessage());
		}
	}

	@Override
	public void success() {
		super.success();
		if (null != callback) {
			// The server's own success flag decides the path. On a refusal, failed gets the
			// server's message along with its status code.
			if (returnInfo.isIsSuccess()) {
				callback.success(returnInfo.getMessage());
			} else {
				callback.failed(returnInfo.getMessage(),returnInfo.getStatusCode());
			}
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (null != callback) {
			// When callback is null, both outcomes are silently dropped.
			callback.failed(errorMessage);
		}
	}

}
