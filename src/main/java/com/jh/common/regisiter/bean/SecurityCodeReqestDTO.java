/*
 * Write-only body; with default Gson, an unset Phone or Captcha is omitted from the JSON.
 */
package com.jh.common.regisiter.bean;

/**
 * 短信验证码请求: 手机号和图片上的验证码
 */
public class SecurityCodeReqestDTO {
	private String Phone;
	private String Captcha;

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setCaptcha(String captcha) {
		Captcha = captcha;
	}
}
