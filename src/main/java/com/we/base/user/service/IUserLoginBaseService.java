/*
 * Adds one login record and returns it, or updates one record by its row id.
 */
package com.we.base.user.service;

import com.we.base.user.dto.UserLoginDto;
import com.we.base.user.param.UserLoginAddParam;
import com.we.base.user.param.UserLoginUpdateParam;

public interface IUserLoginBaseService
{
	UserLoginDto addOne(UserLoginAddParam objectAdd);

	int updateOne(UserLoginUpdateParam objectUpdate);
}
