/*
 * Looks up the scopes assigned to a user.
 */
package com.we.biz.user.service;

import com.we.biz.user.dto.UserScopeInfoDto;

import java.util.List;

public interface IUserScopeService
{
	List<UserScopeInfoDto> findUserScopeByUserId(long userId);
}
