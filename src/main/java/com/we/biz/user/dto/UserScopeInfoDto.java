/*
 * One scope of a user: area code and school id, each nested.
 */
package com.we.biz.user.dto;

import lombok.Data;

@Data
public class UserScopeInfoDto
{
	private Area area;
	private SchoolArea schoolArea;

	@Data
	public static class Area
	{
		private String code;
	}

	@Data
	public static class SchoolArea
	{
		private Long appId;
	}
}
