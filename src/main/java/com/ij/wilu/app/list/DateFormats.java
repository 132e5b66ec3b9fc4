/*
 * Holds shared date formatters for list items, built for the device's default locale and rebuilt
 * by updateFormats when that locale changes. formatRelativeDate renders a modification time
 * relative to now, choosing between a time of day, a month and day, or a relative phrase. The
 * remaining helpers move a Date or Calendar to local midnight.
 */
package com.ij.wilu.app.list;

import android.content.Context;
import android.text.format.DateUtils;

import com.ij.wilu.app.api.ApiTextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormats {
	public static SimpleDateFormat weekdayShortDate;
	public static SimpleDateFormat weekdayFullDate;
	public static SimpleDateFormat shortDate;
	public static SimpleDateFormat weekdayAbbrev;
	public static SimpleDateFormat dayOfMonth;
	
	public static SimpleDateFormat dayMonthPadded;

	private static SimpleDateFormat monthDay;
	private static SimpleDateFormat timeFormat;
	
	/**
	 * The locale the formatters were last built for; null until the static block first runs.
	 */
	private static Locale locale;
	
	static {
		updateFormats();
	}
	
	/**
	 * Call after a locale change. The formatters are rebuilt only when Locale.getDefault() differs
	 * from the cached locale, so repeated calls cost little.
	 */
	public static void updateFormats() {
		Locale defaultLocale = Locale.getDefault();
		
		if (locale == null || !defaultLocale.equals(locale)) {
			locale = defaultLocale;
			weekdayShortDate = new SimpleDateFormat("EEEE d.M.", locale);
			weekdayFullDate = new SimpleDateFormat("EEEE d.M.yyyy", locale);
			shortDate = new SimpleDateFormat("d.M.yyyy", locale);
			new SimpleDateFormat("LLLL", locale);
			monthDay = new SimpleDateFormat("LLL d", locale);
			timeFormat = new SimpleDateFormat("H:mm", locale);
			weekdayAbbrev = new SimpleDateFormat("EE", locale);
			dayOfMonth = new SimpleDateFormat("d", locale);
			dayMonthPadded = new SimpleDateFormat("dd.MM.", locale);
		}
	}
	
	private static Calendar toCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		SimpleDateFormat.getDateInstance();
		
		return calendar;
	}
	
	/**
	 * Picks a format by comparing calendar years first, then the gap in whole weeks, days, hours
	 * and minutes, each truncated toward zero. A null modified date counts as now.
	 */
	public static String formatRelativeDate(Context context, Date modified, Date now) {
		if (modified == null)
			modified = new Date();
		
		Calendar modifiedCal = toCalendar(modified);
		Calendar nowCal = toCalendar(now);
		
		long diffMillis = 0;
		
		// A different calendar year gets a relative phrase from DateUtils.
		if (modifiedCal.get(java.util.Calendar.YEAR) != nowCal.get(java.util.Calendar.YEAR)) {
			String dateString = DateUtils.getRelativeTimeSpanString(context, modified.getTime(), false).toString();
			return ApiTextUtils.capitalize(dateString);
		} else {
			diffMillis = now.getTime() - modified.getTime();
			long minutes = java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(diffMillis);
			long hours = java.util.concurrent.TimeUnit.MILLISECONDS.toHours(diffMillis);
			long days = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(diffMillis);
			// 604800000 ms is seven days, so this is the gap in whole weeks.
			long weeks = java.util.concurrent.TimeUnit.MILLISECONDS.toMillis(diffMillis) / 604800000;
			
			// A gap of 1 to 4 whole weeks, or of 1 to 31 whole days, shows month and day. For
			// example, 3 days ago gives weeks 0 and days 3, so the second test picks monthDay.
			if (weeks <= 4 && weeks != 0) {
				return ApiTextUtils.capitalize(DateFormats.monthDay.format(modified));
			} if (days <= 31 && days != 0) {
				return ApiTextUtils.capitalize(DateFormats.monthDay.format(modified));
			} else if (diffMillis < 0 || modified.getTime() == startOfDay(new Date(modified.getTime())).getTime()) {
				// a later time, or a day's date without a time
				return ApiTextUtils.capitalize(DateFormats.monthDay.format(modified));
			} else if (hours <= 24 && hours != 0) {
				// Gaps under a day end up here or in the minutes branch below, unless the time is
				// exactly midnight or in the future. For example, 5 hours 20 minutes ago gives
				// hours 5 and shows H:mm.
				return timeFormat.format(modified);
			} else if (minutes <= 60) {
				// näytetään kellonaika
				return timeFormat.format(modified);
			} else {
				// Reached for gaps over 31 days within the same year at a time other than
				// midnight. For example, 40 days gives weeks 5 and days 40, so every test above
				// fails.
				String dateString = DateUtils.getRelativeTimeSpanString(context, modified.getTime(), false).toString();
				return ApiTextUtils.capitalize(dateString);
			}
		}
	}
	
	public static String formatShortDate(Date date) {
		return shortDate.format(date);
	}
	
	/**
	 * Changes and returns the Date it is given, so pass a copy when the caller's value must be
	 * kept. Midnight is taken in the default time zone.
	 */
	public static Date startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        
        date.setTime(calendar.getTimeInMillis());
        
        return date;
 	}
	
	/**
	 * Same as startOfDay, but leaves the argument untouched and returns a new Calendar.
	 */
	public static Calendar startOfDayCalendar(Date timeStampDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(timeStampDate);
		
		calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        
        return calendar;
	}

	/**
	 * Clears the time fields in place on the caller's Calendar.
	 */
	public static void clearTimeOfDay(Calendar calendar) {
		calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
	}
}
