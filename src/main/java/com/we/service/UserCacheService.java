/*
 * Gets a user's school id and area code from the first detail row that has a school, or null when
 * there is none.
 */
package com.we.service;

import com.we.base.user.dao.UserDetailBaseDao;
import com.we.biz.user.dto.SchoolInfoDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserCacheService
{
	@Autowired
	private UserDetailBaseDao userDetailBaseDao;

	public SchoolInfoDto getSchoolInfo(long userId)
	{
		return userDetailBaseDao.findSchoolInfo(userId);
	}
}
