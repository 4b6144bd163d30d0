package com.jh.common.login.third;

public class ReturnInfoDTO {
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
