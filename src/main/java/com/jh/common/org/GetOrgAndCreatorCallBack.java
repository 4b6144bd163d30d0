/*
 * Its methods are called on the main thread; fail carries no reason.
 */
package com.jh.common.org;

public interface GetOrgAndCreatorCallBack {
	void success(AppIdOwnerIdTypeDTO appIdOwnerIdTypeDTO, String creatorId, boolean fromlocal);

	void fail();
}
