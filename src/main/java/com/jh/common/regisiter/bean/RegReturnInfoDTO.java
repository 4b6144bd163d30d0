/*
 * Success flag and message shared by the user-service replies; both are read-only.
 */
package com.jh.common.regisiter.bean;

public class RegReturnInfoDTO {
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
