/*
 * Read-only; when a reply omits OwnerType the int stays 0, which the type comment reads as
 * personal.
 */
package com.jh.common.org;

/**
 * 应用的所有者: OwnerType 0为个人(OwnerId为用户ID), 其他为企业(OwnerId为组织ID)
 */
public class AppIdOwnerIdTypeDTO {
	private String OwnerId;
	private int OwnerType;

	public String getOwnerId() {
		return OwnerId;
	}

	public int getOwnerType() {
		return OwnerType;
	}
}
