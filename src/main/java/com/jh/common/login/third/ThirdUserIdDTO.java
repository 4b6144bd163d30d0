/*
 * Write-only request body that carries just a UserId.
 */
package com.jh.common.login.third;

public class ThirdUserIdDTO {
	private String UserId;

	public void setUserId(String userId) {
		UserId = userId;
	}
}
