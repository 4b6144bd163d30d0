/*
 * Write-only request body; under Gson, as GsonUtil uses it, each field goes out under its own
 * capitalized name, so renaming a field changes the JSON key.
 */
package com.jh.common.login.third;

/**
 * 解绑请求: 用户ID, 平台和该平台上的账号ID
 */
public class ThirdAccountDTO {
	private String UserId;
	private String AccountType;
	private String AccountId;

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setAccountType(String accountType) {
		AccountType = accountType;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}
}
