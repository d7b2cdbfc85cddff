/*
 * Reads user names together with their chpedu binding ids.
 */
package com.we.base.user.dao;

import com.we.base.user.dto.UserWholeDto;
import com.we.base.user.param.UserWholeParam;
import com.we.core.db.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ChpeduUserBindBaseDao
{
	/**
	 * The bind exposes userIds as ids for BaseDao.IN; the inner join omits users without a
	 * binding.
	 */
	@Select("<script><bind name='ids' value='userIds'/>select d.user_id,d.name,b.chpedu_user_id from user_detail d"
			+ " join chpedu_user_bind b on b.user_id=d.user_id where d.user_id in " + BaseDao.IN + "</script>")
	List<UserWholeDto> getUserWhole(UserWholeParam param);
}
