/*
 * Publishes a message envelope as JSON text on a Redis channel named by the topic; subscribers
 * receive the fields id, type, time, source and data.
 */
package com.we.base.message.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.we.base.message.dto.MessageDto;
import com.we.core.redis.RedisDao;

import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RedisMessageSender implements IMessageSender
{
	@Autowired
	private RedisDao redisDao;

	@Autowired
	private ObjectMapper objectMapper;

	/**
	 * Serialization failures escape as unchecked exceptions.
	 */
	@SneakyThrows
	public void send(String topic, MessageDto<?> message)
	{
		redisDao.publish(topic, objectMapper.writeValueAsString(message));
	}
}
