/*
 * Finds the Sunday that closes a date's Monday-to-Sunday week, shifted by whole weeks, in the
 * system time zone.
 */
package com.we.core.common.util;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

public class DateUtil
{
	public static Date getLastDayOfWeekDelta(Date date, int delta)
	{
		ZonedDateTime day = date.toInstant().atZone(ZoneId.systemDefault());
		return Date.from(day.with(DayOfWeek.SUNDAY).plusWeeks(delta).toInstant());
	}
}
