/*
 * Strictly increasing ids taken from the millisecond clock times 1000; within a single millisecond
 * each new id counts up by one.
 */
package com.we.core.db.idgen;

import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Component;

@Component
public class ClockIdGen implements IIdGen
{
	private final AtomicLong last = new AtomicLong();

	public long getId()
	{
		return last.updateAndGet(id -> Math.max(id + 1, System.currentTimeMillis() * 1000));
	}
}
