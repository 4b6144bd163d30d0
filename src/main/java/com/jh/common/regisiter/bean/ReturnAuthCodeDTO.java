/*
 * Adds a numeric status to the common reply; when the key is absent it reads as 0.
 */
package com.jh.common.regisiter.bean;

public class ReturnAuthCodeDTO extends RegReturnInfoDTO {
	private int StatusCode;

	public int getStatusCode() {
		return StatusCode;
	}
}
