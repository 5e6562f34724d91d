/*
 * Formats Calendar values and date-time strings through CcDateTime builders, and turns millisecond
 * durations into clock text or a Korean relative-age phrase based on the unit constants below.
 */
package com.zendelio.module.util;

import com.zendelio.module.manager.CcDateTime;

import java.util.Calendar;

/**
 * 날짜와 시간과 관련된 유틸리티 클래스.
 */
public class CcDateUtils
{
	public static final long SEC = 1000;
	public static final long MIN = SEC * 60;
	public static final long HOUR = MIN * 60;
	public static final long DAY = HOUR * 24;
	/**
	 * A month is taken as 365/12, about 30.4167 days, so twelve months come to roughly one year.
	 */
	public static final long MONTH = (long)(DAY * 30.416666f);
	public static final long YEAR = DAY * 365;

	public static String dateFormat(Calendar calendar)
	{
		return new CcDateTime.Builder(calendar).toDateTime().getDate();
	}

	public static String dateTimeFormat(Calendar calendar)
	{
		return new CcDateTime.Builder(calendar).fullYear(false).toDateTime().getDateTime();
	}

	public static String dateFormat(String datetime)
	{
		return new CcDateTime.Builder(datetime).toDateTime().getDate();
	}
	
	public static String dateTimeFormat(String datetime)
	{
		return new CcDateTime.Builder(datetime).fullYear(false).toDateTime().getDateTime();
	}

	public static String timeFormat(long time)
	{
		// Hours wrap at 24, so 90,061,000 ms (one day, one hour, one minute, one second) prints as
		// 01:01:01.
		long hour = (time / HOUR) % 24;
		long min = (time / MIN) % 60;
		long sec = (time / SEC) % 60;
		return String.format("%02d:%02d:%02d", hour, min, sec);
	}

	public static String timeAgoFormat(long time)
	{
		String result = null;

		// Only the largest nonzero unit is reported, and each branch takes its count modulo the
		// next unit up: 12,000,000 ms (3 h 20 min) gives "3시간 전". Anything under one second gives
		// "지금".
		long timeUnit = time / YEAR;

		if(timeUnit > 0)
		{
			result = String.format("%d년 전", timeUnit);
		}
		else if((timeUnit = (time / MONTH) % 12) > 0)
		{
			result = String.format("%d개월 전", timeUnit);
		}
		else if((timeUnit = (long)((time / DAY) % 30.416666f)) > 0)
		{
			result = String.format("%d일 전", timeUnit);
		}
		else if((timeUnit = (time / HOUR) % 24) > 0)
		{
			result = String.format("%d시간 전", timeUnit);
		}
		else if((timeUnit = (time / MIN) % 60) > 0)
		{
			result = String.format("%d분 전", timeUnit);
		}
		else if((timeUnit = (time / SEC) % 60) > 0)
		{
			result = String.format("%d초 전", timeUnit);
		}
		else
		{
			result = "지금";
		}

		return result;
	}
}
