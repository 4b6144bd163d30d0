/*
 * Sends a user's message to the app owner through the info service, but only when the logged-in
 * user is not the owner. doTask checks the network and starts a GetOrgAndCreator lookup. Its
 * success callback decides ownership from the owner type, and for non-owners it starts a separate
 * thread that runs sendMsg. The post happens on that thread and its errors are only printed, so
 * doTask finishing does not tell whether the message was delivered.
 */
package com.jh.common.login.sendmsgtoappowner;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.org.AppIdOwnerIdTypeDTO;
import com.jh.common.org.GetOrgAndCreator;
import com.jh.common.org.GetOrgAndCreatorCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * @Description:默认的发给后台系统管理员的消息录制类
 */
public class DefaultSendMsgToAppOwnerTask extends BaseTask{
  private Context context;
  private String msg;
  /**
   * The URL is fixed when the task is constructed, using the info address configured at that
   * moment.
   */
  private String requestUrl = AddressConfig.getInstance().getINFOAddress()+"/Jinher.AMP.Info.SV.InfoManageSV.svc/SendMesToAppOwner";
  public DefaultSendMsgToAppOwnerTask(Context context,String msg){
	  this.context=context;
	  this.msg=msg;
  }
	@Override
	public void doTask() throws JHException {
	  // With no network the task fails at once, and no owner lookup is started.
	  if(!NetStatus.hasNet(context)){
		  throw new JHException("no net");
	  }
	  GetOrgAndCreator task = new GetOrgAndCreator(new GetOrgAndCreatorCallBack() {

			@Override
			public void success(AppIdOwnerIdTypeDTO appIdOwnerIdTypeDTO,
					String creatorId, boolean fromlocal) {
				// It stays false, so the message is sent, when the owner info is null or when a
				// non-personal owner comes with a null creator id.
				boolean shouldDo = false;
				if (appIdOwnerIdTypeDTO!= null) {
					int type = appIdOwnerIdTypeDTO.getOwnerType();
					if (type == 0) { //个人
						String current = ILoginService.getIntance().getLoginUserId();
						// 判断当前创建者用户ID与当前登录用户ID是否一致
						if (current.equals(appIdOwnerIdTypeDTO.getOwnerId())) {
							shouldDo = true;
						}
						
					} else if (creatorId != null) { // 企业
						// For non-personal owners the creator id, not the owner id, is compared
						// with the logged-in user.
						String current = ILoginService.getIntance().getLoginUserId();
						// 判断当前创建者用户ID与当前登录用户ID是否一致
						if (current.equals(creatorId)) {
							shouldDo = true;
						}
					}
				}
		  if (!shouldDo) {
			     //appowner本人不发送该消息,只有非appowner才发送
				 Thread thread = new Thread() {
						public void run() {
							sendMsg();
						}
					};
				thread.start();
				}
			}

			@Override
			public void fail() {
                //获取appowner信息失败,暂时无处理
			}
		});
		task.start();
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
	}

	@Override
	public void success() {
		super.success();
	}
    /**
     * Builds the payload from the current login id, the app id and the stored message, wraps it in
     * MsgDTO and posts it as JSON. The response is ignored and any exception is only printed.
     */
    private void sendMsg(){
    	try {
			JHHttpClient client = ContextDTO.getWebClient();
			MsgForAppOwnerDTO user = new MsgForAppOwnerDTO();
			user.setUserId(ILoginService.getIntance().getLoginUserId());
			user.setAppId(AppSystem.getInstance().getAppId());
			user.setMessage(msg);
			MsgDTO dto = new MsgDTO();
			dto.setMsgDTO(user);
			client.request(requestUrl, GsonUtil.format(dto));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
  
    class MsgForAppOwnerDTO{
    	private String AppId;
    	private String UserId;
    	private String Message;
		public String getAppId() {
			return AppId;
		}
		public void setAppId(String appId) {
			AppId = appId;
		}
		public String getUserId() {
			return UserId;
		}
		public void setUserId(String userId) {
			UserId = userId;
		}
		public String getMessage() {
			return Message;
		}
		public void setMessage(String message) {
			Message = message;
		}
    }
    
    class MsgDTO{
    	MsgForAppOwnerDTO msgDTO;

		public MsgForAppOwnerDTO getMsgDTO() {
			return msgDTO;
		}

		public void setMsgDTO(MsgForAppOwnerDTO msgDTO) {
			this.msgDTO = msgDTO;
		}
    }
}
