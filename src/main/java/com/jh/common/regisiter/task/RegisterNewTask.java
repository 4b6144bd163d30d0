/*
 * Registers a new user by posting a RegisterReqestDTO as JSON to the CBC RegisterWithAuthCode
 * endpoint. doTask checks the network, sends the request with no cookie, and parses the reply into
 * a RegReturnInfoDTO. A missing client, a null response or an unparseable reply becomes a
 * JHException carrying the registration-failure text. success then chooses the callback from the
 * server's success flag, and fail forwards local error messages.
 */
package com.jh.common.regisiter.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.regisiter.bean.RegReturnInfoDTO;
import com.jh.common.regisiter.bean.RegisterReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.common.test.R;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * 
 * 注册新用户任务
 * 
 * 
 */
public class RegisterNewTask extends BaseTask {

	private String	requestUrl	= AddressConfig.getInstance().getCBCAddress()+"/Jinher.AMP.CBC.SV.UserSV.svc/RegisterWithAuthCode";
	private RegisterReqestDTO		req;										// 新用户注册请求DTO
	private RegReturnInfoDTO		returnInfo	= null;								// 请求返回DTO
	private resultCallBack<String>	callback;									// 回调接口
	private Context					mContext;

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
	public RegisterNewTask(Context context, RegisterReqestDTO requestDto, resultCallBack<String> callback) {
		req = requestDto;
		this.callback = callback;
		mContext = context;
	}

	protected String noNetHint() {
		return mContext.getString(R.string.no_work_no_regist);
	}

	protected String failMessage() {
		// This failure text is specific to registration, unlike the auth-code text used by the
		// code-request tasks.
		return mContext.getString(R.string.regist_fail);
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException(noNetHint());
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String response = client.request(requestUrl, GsonUtil.format(req));
			if (null == response) {
				throw new JHException(failMessage());
			}
			else {
				// A null result from parsing is turned into the registration-failure exception
				// just below, so success never sees a null returnInfo.
				returnInfo = GsonUtil.parseMessage(response, RegReturnInfoDTO.class);
				if (null == returnInfo) {
					throw new JHException(failMessage());
				}
			}
		}
		catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(failMessage());
		}
	}

	@Override
	public void success() {
		super.success();
		if (null != callback) {
			if (returnInfo.isIsSuccess()) {
				callback.success(returnInfo.getMessage());
			}
			else {
				// A server refusal passes only its message, with no status code, unlike the
				// verification-code tasks.
				callback.failed(returnInfo.getMessage());
			}
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (null != callback) {
			// If callback is null, the error is discarded.
			callback.failed(errorMessage);
		}
	}

}
