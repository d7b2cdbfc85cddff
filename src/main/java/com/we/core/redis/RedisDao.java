/*
 * Thin wrapper over a string Redis template for key checks, plain values, expirations in seconds
 * and channel publishing.
 */
package com.we.core.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisDao
{
	@Autowired
	private StringRedisTemplate template;

	public boolean exists(String key)
	{
		return template.hasKey(key);
	}

	public void set(String key, String value)
	{
		template.opsForValue().set(key, value);
	}

	public void expire(String key, long seconds)
	{
		template.expire(key, seconds, TimeUnit.SECONDS);
	}

	/**
	 * Publishes the text on the channel through the template's serializer; only current
	 * subscribers receive it.
	 */
	public void publish(String channel, String text)
	{
		template.convertAndSend(channel, text);
	}
}
