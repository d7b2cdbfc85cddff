/*
 * MyBatis mapper for the user_detail table, plus reads of user_class; it fills the BaseDao
 * contract and adds lookups by user id, phone, name fragment and area-code prefix. All writes
 * share one SET clause, and the list queries reuse the shared IN and LIMIT fragments.
 */
package com.we.base.user.dao;

import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.base.user.dto.UserClassBaseDto;
import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.param.UserDetailParam;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.core.db.dao.BaseDao;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface UserDetailBaseDao extends BaseDao<UserDetailDto>
{
	/**
	 * Each column takes ifnull of its parameter, so a null field keeps the stored value: an update
	 * carrying only mobilePhone and email leaves name, area code and school unchanged.
	 */
	String SET = " set user_id=ifnull(#{userId},user_id),name=ifnull(#{name},name),mobile_phone=ifnull(#{mobilePhone},mobile_phone),"
			+ "email=ifnull(#{email},email),area_code=ifnull(#{areaCode},area_code),school_id=ifnull(#{schoolId},school_id)";

	@Insert("insert into user_detail" + SET + ",id=#{id}")
	int add(Object entity);

	@Update("update user_detail" + SET + " where id=#{id}")
	int update(Object param);

	/**
	 * Matches by user_id rather than by row id.
	 */
	@Update("update user_detail" + SET + " where user_id=#{userId}")
	int updateByParam(UserDetailParam param);

	@Select("select * from user_detail where id=#{id}")
	UserDetailDto get(long id);

	/**
	 * A null ids list drops the filter and reads all rows; a null page drops the limit.
	 */
	@Select("<script>select * from user_detail<if test='ids!=null'> where user_id in " + IN + "</if>" + LIMIT + "</script>")
	List<UserDetailDto> list(List<Long> ids, Page page);

	@Select("<script>select user_id,name,mobile_phone from user_detail where user_id in " + IN + "</script>")
	List<SimpleUserDetailDto> simpleList(List<Long> ids);

	@Select("select * from user_detail where user_id=#{userId}")
	UserDetailDto findByUserId(long userId);

	/**
	 * When several rows share the phone only one is returned; no match gives null.
	 */
	@Select("select * from user_detail where mobile_phone=#{phoneNum} limit 1")
	UserDetailDto findByPhoneNum(String phoneNum);

	@Select("select * from user_detail where name like concat('%',#{name},'%')")
	List<UserDetailDto> findNameLike(String name);

	@Delete("delete from user_detail where user_id=#{userId}")
	int deleteByUserId(long userId);

	@Update("update user_detail set mobile_phone=null where user_id=#{userId}")
	int unbindPhone(long userId);

	@Select("select * from user_detail where area_code like concat(#{code},'%')")
	List<UserDetailDto> userAndAreaCode(String code);

	@Select("select class_id from user_class where user_id=#{createId}")
	List<Long> studentClass(long createId);

	@Select("<script>select * from user_class where user_id in " + IN + "</script>")
	List<UserClassBaseDto> selectClassIdByUserIds(List<Long> ids);

	/**
	 * Aliases school_id as id to fill SchoolInfoDto, and skips rows that have no school.
	 */
	@Select("select school_id id,area_code from user_detail where user_id=#{userId} and school_id is not null limit 1")
	SchoolInfoDto findSchoolInfo(long userId);
}
