/*
 * Asks the CBC user service to unbind the third-party account given in the constructor and returns
 * the parsed ReturnInfoDTO through the callback. Both success and fail call the callback with the
 * same returnDto field and the caller's index.
 */
package com.jh.common.login.third;

import android.content.Context;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * @Description:解绑第三方账号任务 
 */
public class ThirdUnBindTask extends BaseTask{
	private Context mContext;
	private IThirdUnBindTask callback;
	private ThirdAccountDTO reqdto;
	private ReturnInfoDTO returnDto;
	private String requestUrl = AddressConfig.getInstance().getCBCAddress()+"/Jinher.AMP.CBC.SV.UserSV.svc/ThirdUnBind";
	/**
	 * The index plays no part in the request; it is only echoed back to the callback with the
	 * result.
	 */
	private int  index;
	public ThirdUnBindTask(Context context,ThirdAccountDTO dto,IThirdUnBindTask callback,int index){
		this.mContext=context;
		this.callback=callback;
		this.reqdto=dto;
		this.index=index;
	}
	
	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException();
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			Log.d("jpc", "ThirdUnBindTask 请求url  "+requestUrl);
			Log.d("jpc", " ThirdUnBindTask 参数  "+GsonUtil.format(reqdto));
			 String response = client.request(requestUrl,GsonUtil.format(reqdto));
			 Log.d("jpc", " ThirdUnBindTask 返回  "+response);
			 if (response == null) {
					throw new JHException();
				}
			  // returnDto stays null if no reply was parsed. The uninitialised-client case is only
			  // printed, so doTask returns normally with returnDto still null.
			  returnDto = GsonUtil.parseMessage(response, ReturnInfoDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.back(returnDto,index);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			callback.back(returnDto,index);
		}
	}
     interface IThirdUnBindTask {
    	 void back(ReturnInfoDTO returnInfoDTO,int index);
     }

}
