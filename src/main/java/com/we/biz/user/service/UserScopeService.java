/*
 * Reads a user's scopes straight from user_scope, one entry per row, and an empty list when the
 * user has none.
 */
package com.we.biz.user.service;

import com.we.biz.user.dao.UserScopeDao;
import com.we.biz.user.dto.UserScopeInfoDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserScopeService implements IUserScopeService
{
	@Autowired
	private UserScopeDao userScopeDao;

	public List<UserScopeInfoDto> findUserScopeByUserId(long userId)
	{
		return userScopeDao.findByUserId(userId);
	}
}
