/*
 * A login row joined with the user's chpedu binding id.
 */
package com.we.base.user.dto;

import java.util.Date;

import lombok.Data;

@Data
public class ThirdUserLoginInfoDto
{
	private Long userId;
	private String chpeduUserId;
	private String areaCode;
	private Long schoolId;
	private Date createTime;
}
