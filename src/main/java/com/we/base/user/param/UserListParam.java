/*
 * List of user ids to read.
 */
package com.we.base.user.param;

import java.util.List;

import lombok.Data;

@Data
public class UserListParam
{
	private List<Long> ids;
}
