/*
 * Selects a record by its row id.
 */
package com.we.base.user.param;

import lombok.Data;

@Data
public class UserGetParam
{
	private Long id;
}
