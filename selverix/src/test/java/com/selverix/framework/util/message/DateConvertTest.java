package com.selverix.framework.util.message;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The ISO log date format in the UK zone: "Z" in winter, the summer time offset in summer.
 */
public class DateConvertTest
{
	@Test
	public void ukSummerTimeIsNotLabelledUtc()
	{
		TimeZone zone = TimeZone.getDefault();
		Locale locale = Locale.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
		Locale.setDefault(Locale.UK);
		try
		{
			// 2024-01-15T12:00Z and 2024-07-01T12:00Z
			assertEquals("2024-01-15T12:00:00.000Z", DateConvert.dateFormat(1705320000000L, DateConvert.ISO_FORMAT));
			assertEquals("2024-07-01T13:00:00.000+01:00", DateConvert.dateFormat(1719835200000L, DateConvert.ISO_FORMAT));
		}
		finally
		{
			TimeZone.setDefault(zone);
			Locale.setDefault(locale);
		}
	}
}
