/*
 * Reduced user detail row: user id, name and mobile phone.
 */
package com.we.base.user.dto;

import lombok.Data;

@Data
public class SimpleUserDetailDto
{
	private Long userId;
	private String name;
	private String mobilePhone;
}
