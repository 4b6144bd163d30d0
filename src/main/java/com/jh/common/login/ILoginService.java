/*
 * Single process-wide holder of the logged-in user id; it is null until setLoginUserId runs, and
 * each call replaces it.
 */
package com.jh.common.login;

/**
 * 当前登录用户; 应用在登录后设置其用户ID
 */
public class ILoginService {
	private static final ILoginService instance = new ILoginService();
	private String loginUserId;

	public static ILoginService getIntance() {
		return instance;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}
}
