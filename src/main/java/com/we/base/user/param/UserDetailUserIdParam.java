/*
 * Selects a user detail by its user id.
 */
package com.we.base.user.param;

import lombok.Data;

@Data
public class UserDetailUserIdParam
{
	private Long userId;
}
