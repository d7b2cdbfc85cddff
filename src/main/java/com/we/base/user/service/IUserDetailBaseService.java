/*
 * Service contract for user detail records: saves and partial updates, lookups by row id, user id,
 * phone, name fragment or area-code prefix, class memberships and chpedu bindings.
 */
package com.we.base.user.service;

import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.base.user.dto.UserClassBaseDto;
import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.dto.UserWholeDto;
import com.we.base.user.param.UserDetailParam;
import com.we.base.user.param.UserDetailUserIdParam;
import com.we.base.user.param.UserGetParam;
import com.we.base.user.param.UserListByIdsParam;
import com.we.base.user.param.UserListParam;
import com.we.base.user.param.UserWholeParam;
import com.we.core.db.page.Page;

import java.util.List;

public interface IUserDetailBaseService
{
	/**
	 * UserBaseServicesTest expects a repeated save for the same user id to keep one row and to
	 * publish an update message.
	 */
	int save(UserDetailParam param);

	/**
	 * The tests call update with a row id and updateByParam with a user id.
	 */
	int update(UserDetailParam param);

	int updateByParam(UserDetailParam param);

	UserDetailDto get(UserGetParam param);

	List<UserDetailDto> list(UserListParam param);

	List<UserDetailDto> listByIds(UserListByIdsParam param);

	List<SimpleUserDetailDto> simpleListByIds(UserListByIdsParam param);

	List<UserDetailDto> listByIds(UserListByIdsParam param, Page page);

	UserDetailDto findByUserId(UserDetailUserIdParam param);

	List<UserDetailDto> findNameLike(String name);

	UserDetailDto getUserByPhone(String phoneNum);

	List<UserWholeDto> getUserWhole(UserWholeParam param);

	List<UserDetailDto> userAndAreaCode(String code);

	List<Long> studentClass(long createId);

	int unbindPhone(long userId);

	List<UserClassBaseDto> selectClassIdByUserIds(List<Long> userIds);
}
