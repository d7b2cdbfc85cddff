/*
 * Records user logins through UserLoginBaseDao and computes login statistics. userLoginAdd inserts
 * a login row only when no Redis key for the user id exists; it then sets that key with an expiry
 * of the seconds left until the next local midnight, and while the key exists later calls read
 * back an existing row instead of inserting. Before inserting, school id and area code are filled
 * from the user cache or, for roles 8 and 9, from the first user scope entry, with 0 as the
 * fallback. loginCount and studentUserTime shape DAO query results into per-day and per-hour maps.
 */
package com.we.base.user.service;

import com.we.base.user.dao.UserLoginBaseDao;
import com.we.base.user.dto.ThirdUserLoginInfoDto;
import com.we.base.user.dto.UserLoginDto;
import com.we.base.user.entity.UserLoginEntity;
import com.we.base.user.param.CollectSelectParam;
import com.we.base.user.param.UserLoginAddParam;
import com.we.base.user.param.UserLoginUpdateParam;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.dto.UserScopeInfoDto;
import com.we.biz.user.service.IUserScopeService;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;
import com.we.core.redis.RedisDao;
import com.we.service.UserCacheService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p/>用户登录记录服务层。 <br/>
 */
@Service
@Transactional
public class UserLoginBaseService extends DtoBaseService<UserLoginBaseDao, UserLoginEntity, UserLoginDto> implements IUserLoginBaseService {
    @Autowired
    private UserLoginBaseDao userLoginBaseDao;
    @Autowired
    private UserCacheService userCacheService;
    @Autowired
    private IUserScopeService userScopeService;
    @Autowired
    private RedisDao redisDao;

    @Override
    public UserLoginDto addOne(UserLoginAddParam objectAdd) {
        return super.add(objectAdd);
    }

    public List<UserLoginDto> addBatch(List<UserLoginAddParam> objectAddList) {
        return super.batchAdd(objectAddList);
    }

    @Override
    public int updateOne(UserLoginUpdateParam objectUpdate) {
        return super.update(objectUpdate);
    }

    public int updateBatch(List<UserLoginUpdateParam> objectUpdateList) {
        return super.batchUpdate(objectUpdateList);
    }

    public int delete(List<Long> idList) {
        return super.batchDelete(idList);
    }

    @Override
    public int delete(long id) {
        return super.delete(id);
    }

    public List<UserLoginDto> list(List<Long> idList, Page page) {
        return super.list(idList, page);
    }

    public List<UserLoginDto> list(Map<String, Object> paramMap, Page page) {
        return super.list(paramMap, page);
    }

	public UserLoginDto userLoginAdd(UserLoginAddParam userLoginAddParam) {
		// The key is the literal prefix followed by the user id, e.g. user 42 gives
		// user_log_add42; its presence means a row was already added since the key was last set.
		if(!redisDao.exists("user_log_add".concat(userLoginAddParam.getUserId()+""))){
    		// The cached school sets both school id and area code first, so roles 8 and 9 can
    		// override them below.
    		SchoolInfoDto schoolInfo = userCacheService.getSchoolInfo(userLoginAddParam.getUserId());
    		if(!Util.isEmpty(schoolInfo)){
    			 userLoginAddParam.setSchoolId(schoolInfo.getId());
    			 userLoginAddParam.setAreaCode(schoolInfo.getAreaCode());
    		}
    		// 角色8、9从用户范围中取学校和区域
    		if(userLoginAddParam.getRoleId()==9||userLoginAddParam.getRoleId()==8){
    			List<UserScopeInfoDto> userScopeByUserId = userScopeService.findUserScopeByUserId(userLoginAddParam.getUserId());
    			if(!Util.isEmpty(userScopeByUserId)){
    				// Only the first scope entry is consulted; a missing school area or area
    				// leaves the cached value in place.
    				if(!Util.isEmpty(userScopeByUserId.get(0).getSchoolArea())){
        				userLoginAddParam.setSchoolId(userScopeByUserId.get(0).getSchoolArea().getAppId());
        			}
        			if(!Util.isEmpty(userScopeByUserId.get(0).getArea())){
        				userLoginAddParam.setAreaCode(userScopeByUserId.get(0).getArea().getCode());
        			}
    			}
    		}
    		if(Util.isEmpty(userLoginAddParam.getAreaCode())){
            	userLoginAddParam.setAreaCode("0");
            }
            // With no school id yet, the cache is asked again and 0L is stored when it returns
            // null.
            if(Util.isEmpty(userLoginAddParam.getSchoolId())){
            	SchoolInfoDto schoolInfoDto = userCacheService.getSchoolInfo(userLoginAddParam.getUserId());
            	if(schoolInfoDto != null){
            		userLoginAddParam.setSchoolId(schoolInfoDto.getId());
            	}else{
            		userLoginAddParam.setSchoolId(0L);
            	}
            }
    		userLoginAddParam.setCreaterId(userLoginAddParam.getUserId());
    		// The key is set before the insert and expires at the next midnight, so a later call
    		// on the same day takes the else branch.
    		redisDao.set("user_log_add".concat(userLoginAddParam.getUserId()+""),userLoginAddParam.getUserId()+"");
    		redisDao.expire("user_log_add".concat(userLoginAddParam.getUserId()+""), getRedisTime());
    		return super.add(userLoginAddParam);
    	}else{
    		List<Long> userIds = new ArrayList<Long>();
    		userIds.add(userLoginAddParam.getUserId());
    		// The user id is passed as a one-element id list to the inherited list; get(0) throws
    		// IndexOutOfBoundsException when nothing comes back.
    		return list(userIds, new Page()).get(0);
    	}
	}
	
	public List<UserLoginDto> paramCount(CollectSelectParam param) {
		return userLoginBaseDao.paramCount(param);
	}

	public List<Map<String,Object>> loginCount(CollectSelectParam param) {
		// Digits are not pattern letters, so the time part is the literal text 00-00-00 after the
		// date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00-00-00");
		List<String> dateList =  new ArrayList<>();
		// This builds eight boundaries for week deltas +1 down to -6: i = -1 passes +1, and i = 6
		// passes -6.
		for (int i = -1; i < 7; i++) {
			Date lastDayOfWeekDelta = DateUtil.getLastDayOfWeekDelta(new Date(),-i);
			dateList.add(sdf.format(lastDayOfWeekDelta));
		}
		List<Map<String,Object>> maps = new ArrayList<>();
		// Seven windows are built oldest first: i = 7 uses boundary 7 (delta -6) as begin and
		// boundary 6 (delta -5) as end, down to i = 1, which uses boundary 1 (delta 0) and
		// boundary 0 (delta +1).
		for (int i = 7; i >0; i--) {
			Map<String,Object> map = new HashMap<>();
			CollectSelectParam dayParam = new CollectSelectParam();
			dayParam.setSchoolId(param.getSchoolId());
			dayParam.setBeginTime(dateList.get(i));
			dayParam.setEndTime(dateList.get(i-1));
			// An empty group-by name is passed for every window instead of any value from the
			// caller's parameter.
			dayParam.setGroupByName("");
			List<UserLoginDto> loginList = userLoginBaseDao.paramCount(dayParam);
			// Each entry is labelled with its window's end boundary, and number is the count of
			// rows paramCount returns, 0 when none.
			map.put("date", dayParam.getEndTime());
			if(!Util.isEmpty(loginList)){
				map.put("number", loginList.size());
			}else{
				map.put("number", 0);
			}
			maps.add(map);
		}
		return maps;
	}

	public Map<String, Object> studentUserTime(CollectSelectParam param) {
		Map<String, Object> map =new HashMap<>();
		List<UserLoginDto> list= userLoginBaseDao.studentUserTime(param);
		// Each row maps its hour to its count; a repeated hour keeps the last row's count.
		list.stream().forEach(e->{map.put(e.getHour(), e.getCountNumber());});
		return map;
	}

	public List<Long> findSchoolByTercher(CollectSelectParam param) {
		return userLoginBaseDao.findSchoolByTercher(param);
	}

	public List<ThirdUserLoginInfoDto> queryThirdUserInfoByAreaCode(String areaCodePrefix1,
			String areaCodePrefix2) {
		return userLoginBaseDao.queryThirdUserInfoByAreaCode(areaCodePrefix1, areaCodePrefix2);
	}

	/**
	 * Returns whole seconds from now until the next local midnight, truncated: at 22:30:00 it
	 * gives 5400, and in the last second of the day it gives 0.
	 */
	private int getRedisTime(){
		LocalTime midnight = LocalTime.MIDNIGHT;
		LocalDate today = LocalDate.now();
		LocalDateTime todayMidnight = LocalDateTime.of(today, midnight);
		LocalDateTime tomorrowMidnight = todayMidnight.plusDays(1);
		long seconds = TimeUnit.NANOSECONDS.toSeconds(Duration.between(LocalDateTime.now(), tomorrowMidnight).toNanos());
		return (int)seconds;
	}
}
