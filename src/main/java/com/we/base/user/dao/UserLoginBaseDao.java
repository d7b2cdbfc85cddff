/*
 * MyBatis mapper for user_login: it fills the BaseDao contract, filters by a map of columns, and
 * counts logins inside a time window, optionally for one school. WINDOW is shared by all the
 * statistics queries.
 */
package com.we.base.user.dao;

import com.we.base.user.dto.ThirdUserLoginInfoDto;
import com.we.base.user.dto.UserLoginDto;
import com.we.base.user.param.CollectSelectParam;
import com.we.core.db.dao.BaseDao;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface UserLoginBaseDao extends BaseDao<UserLoginDto>
{
	/**
	 * ifnull keeps the stored value for every null field, so an update sets only the fields it is
	 * given.
	 */
	String SET = " set user_id=ifnull(#{userId},user_id),role_id=ifnull(#{roleId},role_id),school_id=ifnull(#{schoolId},school_id),"
			+ "area_code=ifnull(#{areaCode},area_code),creater_id=ifnull(#{createrId},creater_id)";

	/**
	 * Half-open window: begin is inclusive and end exclusive; a null schoolId covers all schools.
	 */
	String WINDOW = " from user_login where create_time>=#{beginTime} and #{endTime}>create_time"
			+ "<if test='schoolId!=null'> and school_id=#{schoolId}</if>";

	@Insert("insert into user_login" + SET + ",id=#{id}")
	int add(Object entity);

	@Update("update user_login" + SET + " where id=#{id}")
	int update(Object param);

	@Delete("delete from user_login where id=#{id}")
	int delete(long id);

	/**
	 * Newest first by id.
	 */
	@Select("<script>select * from user_login where user_id in " + IN + " order by id desc" + LIMIT + "</script>")
	List<UserLoginDto> list(List<Long> ids, Page page);

	/**
	 * Only the keys userId, roleId, schoolId and areaCode filter; the where tag drops a leading
	 * and, and an empty map returns all rows.
	 */
	@Select("<script>select * from user_login<where><if test='map.userId!=null'>user_id=#{map.userId}</if>"
			+ "<if test='map.roleId!=null'> and role_id=#{map.roleId}</if><if test='map.schoolId!=null'> and school_id=#{map.schoolId}</if>"
			+ "<if test='map.areaCode!=null'> and area_code=#{map.areaCode}</if></where> order by id desc" + LIMIT + "</script>")
	List<UserLoginDto> listByMap(Map<String, Object> map, Page page);

	/** groupByName reaches the SQL only when it is one of the listed columns. */
	@Select("<script><bind name='g' value=\"{'user_id','school_id','area_code','role_id'}.contains(groupByName) ? groupByName : null\"/>"
			+ "select *" + WINDOW + "<if test='g!=null'> group by ${g}</if></script>")
	List<UserLoginDto> paramCount(CollectSelectParam param);

	/**
	 * One row per hour of day, aliased to fill UserLoginDto's hour and countNumber.
	 */
	@Select("<script>select hour(create_time) hour,count(*) count_number" + WINDOW + " group by hour(create_time)</script>")
	List<UserLoginDto> studentUserTime(CollectSelectParam param);

	@Select("<script>select distinct school_id" + WINDOW + "</script>")
	List<Long> findSchoolByTercher(CollectSelectParam param);

	/**
	 * Rows whose area code starts with either prefix; the inner join leaves out users without a
	 * chpedu binding.
	 */
	@Select("select l.*,b.chpedu_user_id from user_login l join chpedu_user_bind b"
			+ " on b.user_id=l.user_id where l.area_code like concat(#{p1},'%') or l.area_code like concat(#{p2},'%')")
	List<ThirdUserLoginInfoDto> queryThirdUserInfoByAreaCode(String p1, String p2);
}
