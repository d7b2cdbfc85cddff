/*
 * Login row plus the hour and count columns of hourly statistics.
 */
package com.we.base.user.dto;

import com.we.base.user.entity.UserLoginEntity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserLoginDto extends UserLoginEntity
{
	private String hour;
	private Long countNumber;
}
