/*
 * One user_login row: user, role, school, area code, creator and creation time.
 */
package com.we.base.user.entity;

import java.util.Date;

import lombok.Data;

@Data
public class UserLoginEntity
{
	private Long id;
	private Long userId;
	private Integer roleId;
	private Long schoolId;
	private String areaCode;
	private Long createrId;
	private Date createTime;
}
