/*
 * It has no setters, so only reflection such as Gson fills it, from keys matching the field names.
 */
package com.jh.common.login.third;

/**
 * 一个绑定的第三方账号: 平台和该平台上的账号ID
 */
public class ThirdUserAccountDTO {
	private String AccountType;
	private String AccountId;

	public String getAccountType() {
		return AccountType;
	}

	public String getAccountId() {
		return AccountId;
	}
}
