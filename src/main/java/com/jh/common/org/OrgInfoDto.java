/*
 * Holds a logo address and an owner type; OwnerType has a setter but no getter here.
 */
package com.jh.common.org;

public class OrgInfoDto {
	private String LogoUrl;
	private int OwnerType;

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}

	public void setOwnerType(int ownerType) {
		OwnerType = ownerType;
	}
}
