/*
 * Spring Boot integration tests for the user detail and login services, run against the configured
 * database and Redis. Ids come from the shared id generator, so each test works on fresh users and
 * rows.
 */
package com.we.base.user.service;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.param.*;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class UserBaseServicesTest
{
	@Autowired
	private UserDetailBaseService details;
	@Autowired
	private UserLoginBaseService logins;
	@Autowired
	private IIdGen idGen;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Every field is derived from the user id: the name is n plus the id, phone and area code are
	 * the id itself, the email is id@e, and the school is the id.
	 */
	private UserDetailDto user(long userId)
	{
		var param = new UserDetailParam();
		param.setUserId(userId);
		param.setName("n" + userId);
		param.setMobilePhone("" + userId);
		param.setEmail(userId + "@e");
		param.setAreaCode("" + userId);
		param.setSchoolId(userId);
		details.save(param);
		var userIdParam = new UserDetailUserIdParam();
		userIdParam.setUserId(userId);
		return details.findByUserId(userIdParam);
	}

	private UserListByIdsParam ids(Long... ids)
	{
		var param = new UserListByIdsParam();
		param.setIds(List.of(ids));
		return param;
	}

	@Test
	void saveUpsertsAndPublishes(@Autowired RedisConnectionFactory redis) throws Exception
	{
		var messages = new LinkedBlockingQueue<String>();
		try (var connection = redis.getConnection()) {
			// Subscribes before the saves so the published message is not missed.
			connection.subscribe((message, pattern) -> messages.add(new String(message.getBody())), "base_user_topic".getBytes());
			long userId = idGen.getId();
			// Saving the same user id twice must keep one row id.
			assertEquals(user(userId).getId(), user(userId).getId());
			var message = new ObjectMapper().readTree(messages.poll(5, TimeUnit.SECONDS));
			// Expects type 0, source user and the saved user id, joined together as text.
			assertEquals("0user" + userId, message.get("type") + message.get("source").asText() + message.at("/data/userId"));
		}
	}

	@Test
	void updateChangesOnlyTheGivenFields()
	{
		var dto = user(idGen.getId());
		var param = new UserDetailParam();
		param.setId(dto.getId());
		param.setMobilePhone("u" + dto.getId());
		param.setEmail("u@e");
		// Only phone and email are set, so the remaining fields must keep their values.
		details.update(param);
		param = new UserDetailParam();
		param.setUserId(dto.getUserId());
		param.setName("m");
		details.updateByParam(param);
		dto = details.getUserByPhone("u" + dto.getId());
		// The area code is still the user id, which shows the null fields were left alone.
		assertEquals("m" + dto.getUserId() + "u@e", dto.getName() + dto.getAreaCode() + dto.getEmail());
	}

	@Test
	void readsDecodePhoneAndEmail()
	{
		var dto = user(idGen.getId());
		var param = new UserGetParam();
		param.setId(dto.getId());
		// Reads give the email back as plain text.
		assertEquals(dto.getUserId() + "@e", dto.getEmail());
		assertEquals(List.of(dto, dto), List.of(details.get(param), details.getUserByPhone(dto.getMobilePhone())));
		// An unknown phone gives null.
		assertNull(details.getUserByPhone("x"));
	}

	@Test
	void listsGiveTheRowsOfTheUsers()
	{
		long one = user(idGen.getId()).getUserId(), two = user(idGen.getId()).getUserId();
		// Index 1 relies on the second user's row coming second.
		var row = details.list(ids(one, two)).get(1);
		assertEquals(two + " " + two + "@e", row.getMobilePhone() + " " + row.getEmail());
		assertEquals("" + one, details.simpleListByIds(ids(one)).get(0).getMobilePhone());
		var page = new Page();
		page.setPageSize(1);
		// The expected total of 2 covers both paged calls.
		assertEquals(2, details.listByIds(ids(one, two), page).size() + details.list(ids(), page).size());
	}

	@Test
	void findsByNameAndAreaCode()
	{
		long userId = user(idGen.getId()).getUserId();
		// The name is n followed by the id, so the id is a fragment of it.
		assertEquals(userId, details.findNameLike("" + userId).get(0).getUserId());
		// The first 12 digits of a clock id are shared by users created close together in time, so
		// the prefix may match others; the result only has to include this user.
		assertTrue(details.userAndAreaCode(("" + userId).substring(0, 12)).stream().anyMatch(dto -> dto.getUserId() == userId));
	}

	@Test
	void deletesAndUnbinds()
	{
		long one = user(idGen.getId()).getUserId(), two = user(idGen.getId()).getUserId();
		assertEquals(1, details.unbindPhone(one));
		details.deleteByUserId(two);
		// Both lookups miss: the first user's by unbinding and the second's by deletion.
		assertNull(details.getUserByPhone("" + one));
		assertNull(details.getUserByPhone("" + two));
	}

	@Test
	void classesOfUsers()
	{
		long one = idGen.getId(), two = idGen.getId();
		// Gives the first user classes 7 and 8 and the second user class 9.
		jdbc.update("insert into user_class values (?,7),(?,8),(?,9)", one, one, two);
		assertEquals(List.of(7L, 8L), details.studentClass(one));
		assertEquals(3, details.selectClassIdByUserIds(List.of(one, two)).size());
	}

	@Test
	void userWholeOfBoundUsers()
	{
		long one = user(idGen.getId()).getUserId();
		// Only the first user gets a binding.
		jdbc.update("insert into chpedu_user_bind values (?,'c')", one);
		var param = new UserWholeParam();
		param.setUserIds(List.of(one, user(idGen.getId()).getUserId()));
		var whole = details.getUserWhole(param);
		// The unbound second user drops out of the join, leaving one row with binding c and name n
		// plus the id.
		assertEquals("1cn" + one, whole.size() + whole.get(0).getChpeduUserId() + whole.get(0).getName());
	}

	private UserLoginAddParam login(long userId, int roleId, Long schoolId, String areaCode)
	{
		var param = new UserLoginAddParam();
		param.setUserId(userId);
		param.setRoleId(roleId);
		param.setSchoolId(schoolId);
		param.setAreaCode(areaCode);
		return param;
	}

	/**
	 * A window wide enough to include every login made now.
	 */
	private CollectSelectParam window(long schoolId, String groupByName)
	{
		var param = new CollectSelectParam();
		param.setSchoolId(schoolId);
		param.setBeginTime("2000-01-01");
		param.setEndTime("3000-01-01");
		param.setGroupByName(groupByName);
		return param;
	}

	@Test
	void crud()
	{
		long userId = idGen.getId();
		var one = logins.addOne(login(userId, 1, 2L, "a"));
		var two = logins.addBatch(List.of(login(userId, 1, 2L, "b"), login(userId, 1, 2L, "c")));
		var update = new UserLoginUpdateParam();
		update.setId(one.getId());
		update.setRoleId(3);
		// Each update call changes one row.
		assertEquals(2, logins.updateOne(update) + logins.updateBatch(List.of(update)));
		var rows = logins.list(List.of(userId), new Page());
		// Newest first: c, b, then a, whose role is now 3.
		assertEquals("cba3", rows.get(0).getAreaCode() + rows.get(1).getAreaCode() + rows.get(2).getAreaCode() + rows.get(2).getRoleId());
		assertEquals(one.getId(), logins.list(Map.of("userId", userId, "roleId", 3), null).get(0).getId());
		assertEquals(3, logins.delete(one.getId()) + logins.delete(two.stream().map(row -> row.getId()).toList()));
	}

	@Test
	void userLoginAddRecordsOnceADay(@Autowired StringRedisTemplate redis)
	{
		long userId = idGen.getId(), scoped = idGen.getId();
		user(userId);
		var first = logins.userLoginAdd(login(userId, 1, null, null));
		// With no school or area given, the first login takes them from the user's detail row,
		// where both equal the user id.
		assertEquals(userId + " " + userId, first.getSchoolId() + " " + first.getAreaCode());
		// The user's marker key must carry a positive time to live.
		assertTrue(redis.getExpire("user_log_add" + userId) > 0);
		// A repeat while the key lives returns the same record and adds no row.
		assertEquals(first.getId(), logins.userLoginAdd(login(userId, 1, null, null)).getId());
		assertEquals(1, logins.list(List.of(userId), null).size());
		// This user has no detail row, only a scope with area 4401 and school 6.
		jdbc.update("insert into user_scope values (?,'4401',6)", scoped);
		var scope = logins.userLoginAdd(login(scoped, 8, null, null));
		assertEquals("6 4401", scope.getSchoolId() + " " + scope.getAreaCode());
		var none = logins.userLoginAdd(login(idGen.getId(), 9, null, null));
		// With neither a detail row nor a scope, both values fall back to 0.
		assertEquals("0 0", none.getSchoolId() + " " + none.getAreaCode());
	}

	@Test
	void statisticsOfASchool()
	{
		long schoolId = idGen.getId(), one = idGen.getId();
		// Three logins at one school: two by one user and one by another.
		logins.addBatch(List.of(login(one, 1, schoolId, "a"), login(one, 1, schoolId, "a"), login(idGen.getId(), 1, schoolId, "b")));
		// An empty grouping name is not an allowed column, so there is no grouping and each login
		// gives one row.
		assertEquals(3, logins.paramCount(window(schoolId, "")).size());
		// Grouping by user_id gives one row per user.
		assertEquals(2, logins.paramCount(window(schoolId, "user_id")).size());
		// A name with extra characters is not an allowed column, so again there is no grouping.
		assertEquals(3, logins.paramCount(window(schoolId, "user_id;")).size());
		var weeks = logins.loginCount(window(schoolId, null));
		// Holds when the week counts sum to the number of weeks minus 4, as with seven weeks
		// holding all three logins.
		assertEquals(3, weeks.stream().mapToInt(week -> (Integer) week.get("number")).sum() + 7 - weeks.size());
		// The hourly counts add up to the three logins.
		assertEquals(3L, logins.studentUserTime(window(schoolId, null)).values().stream().mapToLong(n -> (Long) n).sum());
		assertEquals(List.of(schoolId), logins.findSchoolByTercher(window(schoolId, null)));
	}

	@Test
	void thirdUserInfoOfBoundUsers()
	{
		long one = idGen.getId(), two = idGen.getId();
		jdbc.update("insert into chpedu_user_bind values (?,'c'),(?,'d')", one, two);
		logins.addBatch(List.of(login(one, 1, 1L, one + "1"), login(two, 1, 1L, two + "2"), login(idGen.getId(), 1, 1L, one + "3")));
		// Prefix one matches the first user's login and the unbound third user's login; the join
		// keeps only bound users, giving bindings c and d.
		var rows = logins.queryThirdUserInfoByAreaCode("" + one, two + "2");
		assertEquals(List.of("c", "d"), rows.stream().map(row -> row.getChpeduUserId()).sorted().toList());
	}
}
