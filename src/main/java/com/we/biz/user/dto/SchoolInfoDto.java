/*
 * School id and area code of a user.
 */
package com.we.biz.user.dto;

import lombok.Data;

@Data
public class SchoolInfoDto
{
	private Long id;
	private String areaCode;
}
