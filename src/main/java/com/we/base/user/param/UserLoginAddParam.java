/*
 * Fields of a new login record, without a row id.
 */
package com.we.base.user.param;

import lombok.Data;

@Data
public class UserLoginAddParam
{
	private Long userId;
	private Integer roleId;
	private Long schoolId;
	private String areaCode;
	private Long createrId;
}
