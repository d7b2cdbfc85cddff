/*
 * One user_detail row: internal id, user id, contact data, area and school.
 */
package com.we.base.user.entity;

import lombok.Data;

@Data
public class UserDetailEntity
{
	private Long id;
	private Long userId;
	private String name;
	private String mobilePhone;
	private String email;
	private String areaCode;
	private Long schoolId;
}
