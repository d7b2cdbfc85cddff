/*
 * One user_class row: a user and one of its classes.
 */
package com.we.base.user.dto;

import lombok.Data;

@Data
public class UserClassBaseDto
{
	private Long userId;
	private Long classId;
}
