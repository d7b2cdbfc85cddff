/*
 * Stores and reads user detail records through UserDetailBaseDao, encoding mobile phone and email
 * with UserBindUtil on every write and decoding them on the reads that return UserDetailDto or
 * SimpleUserDetailDto. save looks up the user id first to choose between update and insert, then
 * publishes the saved parameter to the base user topic through IMessageSender. The phone lookup
 * encodes its input so it can be compared with the stored form. The whole-user, student class,
 * unbind and class-id calls pass straight to the DAOs and return their results without decoding.
 */
package com.we.base.user.service;

import com.we.base.common.enums.MessageSendTypeEnum;
import com.we.base.common.enums.TopicTypeEnum;
import com.we.base.message.dto.MessageDto;
import com.we.base.message.service.IMessageSender;
import com.we.base.user.dao.ChpeduUserBindBaseDao;
import com.we.base.user.dao.UserDetailBaseDao;
import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.base.user.dto.UserClassBaseDto;
import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.dto.UserWholeDto;
import com.we.base.user.entity.UserDetailEntity;
import com.we.base.user.param.UserDetailParam;
import com.we.base.user.param.UserDetailUserIdParam;
import com.we.base.user.param.UserGetParam;
import com.we.base.user.param.UserListByIdsParam;
import com.we.base.user.param.UserListParam;
import com.we.base.user.param.UserWholeParam;
import com.we.base.utils.security.UserBindUtil;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.Util;
import com.we.core.db.ds.DataSource;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactional service on the userDataSource. Mobile phones and emails are stored encoded by
 * UserBindUtil, and every read path here decodes them in place before returning.
 */
@Service
@Transactional
@DataSource("userDataSource")
public class UserDetailBaseService extends DtoBaseService<UserDetailBaseDao, UserDetailEntity, UserDetailDto> implements IUserDetailBaseService
{
	@Autowired
	private UserDetailBaseDao userDetailBaseDao;
	
	@Autowired
	private ChpeduUserBindBaseDao chpeduUserBindBaseDao;
	
	@Autowired
    private IIdGen idGen;
	
	/**
	 * Used only by save, which publishes one message per call.
	 */
	@Autowired
	private IMessageSender messageSender;
    

	@Override
	public int save(UserDetailParam userDetailParam)
	{
		// An existing row for the user id turns the save into an update carrying that row's id;
		// otherwise a new row is added.
		UserDetailDto userDetailDto = userDetailBaseDao.findByUserId(userDetailParam.getUserId());
		if(!Util.isEmpty(userDetailDto)){
			userDetailParam.setId(userDetailDto.getId());
			userDetailParam.setMobilePhone(UserBindUtil.encode(userDetailParam.getMobilePhone()));
			userDetailParam.setEmail(UserBindUtil.encode(userDetailParam.getEmail()));
			// super.update is called rather than this class's update, which would encode phone and
			// email a second time.
			super.update(userDetailParam);
		}else{
			userDetailParam.setMobilePhone(UserBindUtil.encode(userDetailParam.getMobilePhone()));
			userDetailParam.setEmail(UserBindUtil.encode(userDetailParam.getEmail()));
			super.add(userDetailParam);
		}
		
		// The message carries the parameter after encoding, so listeners receive the stored
		// encoded phone and email, not the caller's plain values; the message id comes from idGen.
		MessageDto<UserDetailParam> messageDto = new MessageDto<>(idGen.getId(),MessageSendTypeEnum.UPDATE_USER_DETAIL.value(),
				DateTimeUtil.nowDateTime().getTime(),"user",userDetailParam);
		messageSender.send(TopicTypeEnum.BASE_USER_TOPIC.value(), messageDto);
			
		// Returns 0 whether the row was added or updated.
		return 0;
	}
	
    /**
     * Phone and email are encoded here. The caller must supply them in plain form, or they end
     * up encoded twice.
     */
    @Override
	public int update(UserDetailParam userDetailParam)
    {
    	userDetailParam.setMobilePhone(UserBindUtil.encode(userDetailParam.getMobilePhone()));
    	userDetailParam.setEmail(UserBindUtil.encode(userDetailParam.getEmail()));
    	return userDetailBaseDao.update(userDetailParam);
    }
    
   

	@Override
	public int updateByParam(UserDetailParam param) {
		// As in update, the values are encoded here before the DAO's updateByParam runs, so plain
		// values are expected.
		param.setMobilePhone(UserBindUtil.encode(param.getMobilePhone()));
		param.setEmail(UserBindUtil.encode(param.getEmail()));
		return userDetailBaseDao.updateByParam(param);
	}

	@Override
	public UserDetailDto get(UserGetParam userGetParam)
	{
		// Looks up by primary id, not by user id; an empty result is returned as is, without
		// decoding.
		UserDetailDto userDetailDto = super.get(userGetParam.getId());
		if(!Util.isEmpty(userDetailDto)){
			userDetailDto.setMobilePhone(UserBindUtil.decode(userDetailDto.getMobilePhone()));
			userDetailDto.setEmail(UserBindUtil.decode(userDetailDto.getEmail()));
		}
		return userDetailDto;
	}

	@Override
	public List<UserDetailDto> list(UserListParam userListParam)
	{
		// Only the id list from the parameter is used, with no paging.
		List<UserDetailDto> list = userDetailBaseDao.list(userListParam.getIds(),null);
		handleUserDetailDto(null,list);
		return list;
	}
	
	public List<UserDetailDto> list(UserListParam userListParam,Page page)
	{
		List<UserDetailDto> list = userDetailBaseDao.list(null,page);
		handleUserDetailDto(null,list);
		return list;
	}

	@Override
	public List<UserDetailDto> listByIds(UserListByIdsParam userListByIdsParam)
	{
		List<UserDetailDto> list=userDetailBaseDao.list(userListByIdsParam.getIds(),null);
		handleUserDetailDto(null,list);
		return list;
	}
	
	@Override
	public List<SimpleUserDetailDto> simpleListByIds(UserListByIdsParam userListByIdsParam)
	{
		List<SimpleUserDetailDto> list=userDetailBaseDao.simpleList(userListByIdsParam.getIds());
		handleUserDetailDto(list,null);
		return list;
	}

	/**
	 * Either list may be null. Null or empty lists are skipped, and each element's phone and email are
	 * decoded in place, so the caller's list is mutated.
	 */
	private void handleUserDetailDto(List<SimpleUserDetailDto> simpleUserDetailDtos,
			List<UserDetailDto> userDetailDtos) {
		// SimpleUserDetailDto elements have only their phone decoded; email is decoded for
		// UserDetailDto elements alone.
		if(!Util.isEmpty(simpleUserDetailDtos)){
			simpleUserDetailDtos.stream().forEach(simpleUserDetailDto->{simpleUserDetailDto.setMobilePhone(UserBindUtil.decode(simpleUserDetailDto.getMobilePhone()));});
		}
		if(!Util.isEmpty(userDetailDtos)){
			userDetailDtos.stream().forEach(userDetailDto->{userDetailDto.setMobilePhone(UserBindUtil.decode(userDetailDto.getMobilePhone()));userDetailDto.setEmail(UserBindUtil.decode(userDetailDto.getEmail()));});
		}
	}
	
	@Override
	public List<UserDetailDto> listByIds(UserListByIdsParam userListByIdsParam,Page page)
	{
		List<UserDetailDto> list = userDetailBaseDao.list(userListByIdsParam.getIds(),page);
		handleUserDetailDto(null,list);
		return list;
	}	

	@Override
	public UserDetailDto findByUserId(UserDetailUserIdParam userDetailUserIdParam) {
		// Keyed by user id, the same lookup save uses to choose between update and insert.
		UserDetailDto userDetailDto = userDetailBaseDao.findByUserId(userDetailUserIdParam.getUserId());
		if(!Util.isEmpty(userDetailDto)){
			userDetailDto.setMobilePhone(UserBindUtil.decode(userDetailDto.getMobilePhone()));
			userDetailDto.setEmail(UserBindUtil.decode(userDetailDto.getEmail()));
		}
		return userDetailDto;
	}

	@Override
	public List<UserDetailDto> findNameLike(String name)
	{
		List<UserDetailDto> list=userDetailBaseDao.findNameLike(name);
		handleUserDetailDto(null,list);
		return list;
	}
	
	/**
	 * Deletes by user id directly, without the message that save sends.
	 */
	public void deleteByUserId(long userId)
	{
		userDetailBaseDao.deleteByUserId(userId);
	}

	@Override
	public UserDetailDto getUserByPhone(String phoneNum) {
		// The number is encoded before the query because phones are stored encoded; a match is
		// then decoded like the other single-row reads.
		UserDetailDto byPhoneNum = userDetailBaseDao.findByPhoneNum(UserBindUtil.encode(phoneNum));
		if(!Util.isEmpty(byPhoneNum)){
			byPhoneNum.setMobilePhone(UserBindUtil.decode(byPhoneNum.getMobilePhone()));
			byPhoneNum.setEmail(UserBindUtil.decode(byPhoneNum.getEmail()));
		}
		return byPhoneNum;
	}

	@Override
	public List<UserWholeDto> getUserWhole(UserWholeParam param) {
		// Rows come from the bind DAO and are returned without any decoding.
		return chpeduUserBindBaseDao.getUserWhole(param);
	}

	@Override
	public List<UserDetailDto> userAndAreaCode(String code) {
		List<UserDetailDto> list = userDetailBaseDao.userAndAreaCode(code);
		handleUserDetailDto(null,list);
		return list;
	}

	@Override
	public List<Long> studentClass(long createId) {
		return userDetailBaseDao.studentClass(createId);
	}

	@Override
	public int unbindPhone(long userId) {
	
		return userDetailBaseDao.unbindPhone(userId);
	}

	@Override
	public List<UserClassBaseDto> selectClassIdByUserIds(List<Long> userIds) {
		return userDetailBaseDao.selectClassIdByUserIds(userIds);
	}
}
