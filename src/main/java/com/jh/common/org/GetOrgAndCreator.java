/*
 * Runs GetOwnerTypeAndId.execute on BaseTask's background thread, then hands its owner info and
 * creator id to the callback on the main thread, with fromlocal always false. A JHException from
 * execute becomes a bare fail() with its message dropped.
 */
package com.jh.common.org;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;

/**
 * 从服务器获取应用所有者和企业的创建者
 */
public class GetOrgAndCreator extends BaseTask {
	private GetOrgAndCreatorCallBack callBack;
	private GetOwnerTypeAndId ownerTypeAndId = new GetOwnerTypeAndId();

	public GetOrgAndCreator(GetOrgAndCreatorCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		ownerTypeAndId.execute();
	}

	@Override
	public void success() {
		callBack.success(ownerTypeAndId.getOwnerInfo(), ownerTypeAndId.getCreatorIdString(), false);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail();
	}
}
