/*
 * Reads a user's scopes from user_scope.
 */
package com.we.biz.user.dao;

import com.we.biz.user.dto.UserScopeInfoDto;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface UserScopeDao
{
	/**
	 * The dotted aliases fill the nested area and schoolArea objects.
	 */
	@Select("select area_code `area.code`,school_id `schoolArea.appId` from user_scope where user_id=#{userId}")
	List<UserScopeInfoDto> findByUserId(long userId);
}
