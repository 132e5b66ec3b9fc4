/*
 * Fetches one week's schedule for a given date and groups the returned events into ScheduleDayData
 * objects, one per Day value. Each day is dated within the week of the requested date, and its
 * events are sorted by ScheduleEvent.compareTo. The result is wrapped in a ScheduleWeekObject
 * together with the request date and the parsed cache entry.
 */
package com.ij.wilma.api.schedule;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleWeekRequest extends WilmaRequest {

	private Date date;

	/**
	 * @param date  Used to determine which week's schedule is requested
	 */
	public ScheduleWeekRequest(SessionState sessionState, RequestParams requestParams, Date date) {
		// The date goes into the query string through DateUtils2.DATE_FORMAT, so two dates that
		// format alike produce the same URL.
		super(sessionState, requestParams,
				new StringBuilder(48).append("/schedule/index_json").append("?date=").append(DateUtils2.DATE_FORMAT.format(date))
						.toString());

		// Keeps a copy, so later changes to the caller's Date object do not alter the parsed
		// events.
		this.date = new Date(date.getTime());
	}

	/**
	 * @param response  ApiResponse from a {@link ScheduleWeekRequest}
	 * @return  A pair of WilmaObject and Cache
	 */
	@Override
	public final Response parseResponse(ApiResponse response) throws JSONException {
		JSONObject responseJson = response.json;
		// getJSONArray throws JSONException when Schedule is missing or is not an array, and that
		// exception propagates out of this method.
		JSONArray scheduleJson = responseJson.getJSONArray("Schedule");

		List days = null;
		if (scheduleJson != null) {
			if (scheduleJson.length() > 0) {
				// Events are bucketed by their Day value; the list is put back on every pass, so a
				// newly created list gets stored.
				Map eventsMap = new HashMap();
				for (int i = 0; i < scheduleJson.length(); i++) {
					ScheduleEvent scheduleEvent = new ScheduleEvent(date, scheduleJson.optJSONObject(i));
					Integer objEventDay = scheduleEvent.getDay();
					List dayEvents = (List) eventsMap.get(objEventDay);
					if (dayEvents == null) {
						dayEvents = new ArrayList();
					}
					dayEvents.add(scheduleEvent);
					eventsMap.put(objEventDay, dayEvents);
				}

				days = new ArrayList(eventsMap.keySet().size());
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				Set entrySet = eventsMap.entrySet();

				// Days are added in HashMap iteration order, which is not guaranteed to follow the
				// Day numbers.
				for (Iterator it = entrySet.iterator(); it.hasNext();) {
					Map.Entry mapEntry = (Map.Entry) it.next();

					List daysList = (List) mapEntry.getValue();

					// Uses the same Day+1 and 0-to-7 mapping as ScheduleEvent, so each day's date
					// matches its events; the shared calendar keeps the requested date's time of
					// day.
					int day = ((ScheduleEvent) daysList.get(0)).getDay() + 1;
					if (day == 0) {
						day = 7;
					}

					cal.set(7, day);
					Date dayDate = cal.getTime();
					ScheduleDayData dayData = new ScheduleDayData(dayDate);
					for (Iterator iterator2 = daysList.iterator(); iterator2.hasNext(); dayData
							.addEvent((ScheduleEvent) iterator2.next())) {
						;
					}
					Collections.sort(dayData.getEvents());
					days.add(dayData);
				}

			} else {
				days = Collections.emptyList();
			}
		} else {
			days = Collections.emptyList();
		}
		Cache.Entry cache = parseCacheEntry(response.networkResponse);
		ScheduleWeekObject schedWeekObj = new ScheduleWeekObject(new ResponseData(cache), days, date);
		return Response.success(schedWeekObj, cache);
	}
}
