/*
 * Write-only body; with Gson's defaults, a field never set is left out of the JSON instead of
 * being sent as null.
 */
package com.jh.common.regisiter.bean;

/**
 * 新用户注册请求: 手机号, 密码和短信验证码
 */
public class RegisterReqestDTO {
	private String Phone;
	private String Password;
	private String AuthCode;

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}
}
