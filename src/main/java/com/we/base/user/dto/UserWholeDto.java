/*
 * User id and name paired with the chpedu binding id.
 */
package com.we.base.user.dto;

import lombok.Data;

@Data
public class UserWholeDto
{
	private Long userId;
	private String name;
	private String chpeduUserId;
}
