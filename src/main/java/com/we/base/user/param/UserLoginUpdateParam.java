/*
 * Login fields plus the row id that selects which record changes.
 */
package com.we.base.user.param;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserLoginUpdateParam extends UserLoginAddParam
{
	private Long id;
}
