/*
 * Shows one week of the user's timetable in a list with sticky headers, with a sliding
 * week-calendar panel for picking dates. When the date changes, the list scrolls to that day's
 * section if it is already loaded; otherwise it clears the list and requests the week. A week
 * response becomes section, event and divider items, after which exams are requested and handed to
 * the adapter. dateSelector holds the selected day: it is saved as instance state, restored in
 * onActivityCreated, and compared with each week response so responses for another day are
 * dropped. createLayout must run before onActivityCreated, because setDate goes through
 * dateSelector.
 */
package com.ij.wilu.app.schedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.exams.ExamsObject;
import com.ij.wilma.api.exams.ExamsRequest;
import com.ij.wilma.api.schedule.ScheduleDayData;
import com.ij.wilma.api.schedule.ScheduleEvent;
import com.ij.wilma.api.schedule.ScheduleWeekObject;
import com.ij.wilma.api.schedule.ScheduleWeekRequest;
import com.cyralix.app.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.SmoothLayoutManager;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;
import com.ij.wilu.app.widget.calendar.DateSelection;
import com.ij.wilu.app.widget.calendar.OnDateChangedListener;
import com.ij.wilu.app.widget.calendar.WeekCalendarView;
import com.ij.wilu.app.widget.sticky.StickyHeadersDecoration;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ScheduleFragment extends RefreshableFragment implements OnDateChangedListener {
	private TextOption progressHelper;
	private SlidingUpPanelLayout slidingPanel;
	private View previousWeekButton;
	private View nextWeekButton;
	private ObservableRecyclerView recyclerView;
	private StickyHeadersDecoration scrollHelper;
	private TextView weekLabel;
	private WeekCalendarView calendarView;
	DateSelection dateSelector;
	ScheduleAdapter adapter;
	LinearLayoutManager layoutManager;
	/**
	 * Written only by the "today" menu action; the live selection is held by dateSelector.
	 */
	private Calendar selectedDate = DateFormats.startOfDayCalendar(new Date());

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created in onCreate so it exists when createLayout attaches it and hands
		// it to the header decoration.
		adapter = new ScheduleAdapter(this, getActivity(), (byte) 0);
		registerEventReceiver("event:schedule:week");
		registerEventReceiver("event:exams");
		progressHelper = new TextOption(getString(R.string.item_schedule), 1, true);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the selected day as epoch milliseconds; onActivityCreated reads it back under the
		// same key.
		outState.putLong("state:date", dateSelector.getDate().getTimeInMillis());
	}

	@Override
	protected final View createLayout(LayoutInflater inflater, ViewGroup parent) {
		View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
		slidingPanel = (SlidingUpPanelLayout) root.findViewById(R.id.sliding_layout);
		setToolbar2((Toolbar) root.findViewById(R.id.toolbar));
		recyclerView = (ObservableRecyclerView) root.findViewById(android.R.id.list);
		layoutManager = new SmoothLayoutManager(getActivity());
		layoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(layoutManager);
		// The decoration is given the adapter so it can draw section headers from the adapter's
		// items.
		scrollHelper = new StickyHeadersDecoration(recyclerView, adapter);
		recyclerView.addItemDecoration(scrollHelper);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new ClickItemTouchListener(getActivity(), new EventClickListener(this)));
		recyclerView.setOnScrollListener(new DateScrollListener(this));
		ViewGroup calendarContainer = (ViewGroup) root.findViewById(R.id.calendar_panel);
		previousWeekButton = calendarContainer.findViewById(R.id.previous_week);
		weekLabel = (TextView) calendarContainer.findViewById(R.id.week_number);
		nextWeekButton = calendarContainer.findViewById(R.id.next_week);
		dateSelector = new DateSelection();
		previousWeekButton.setOnClickListener(new PreviousWeekClickListener(this));
		weekLabel.setOnClickListener(new TodayClickListener(this));
		nextWeekButton.setOnClickListener(new NextWeekClickListener(this));
		calendarView = new WeekCalendarView(getActivity());
		calendarView.setDateSelection(dateSelector);
		calendarContainer.addView(calendarView);
		// The date listener is registered last, after the calendar view and the buttons are wired.
		dateSelector.addListener(this);
		return root;
	}

	@Override
	public final void onDateChanged(Calendar calendar) {
		// Clears the time of day on the passed calendar itself, so the later comparison with
		// section dates matches exactly.
		DateFormats.clearTimeOfDay(calendar);
		// Not forced: this only scrolls when the day's section is already in the list.
		navigateToDate(calendar, false);
		int weekNumberBase = 2;
		Calendar weekLimit = Calendar.getInstance();
		weekLimit.setTimeInMillis(dateSelector.getDate().getTimeInMillis());
		// Moves a copy of the selected date to the weekday numbered weekNumberBase within the same
		// calendar week. That day supplies the week number and the start of the label's range.
		weekLimit.set(Calendar.DAY_OF_WEEK, weekNumberBase);
		int weekOfYear = weekLimit.get(3);
		Date firstDate = weekLimit.getTime();
		// Adding 6 days gives a seven-day span for the label.
		weekLimit.add(Calendar.DAY_OF_YEAR, 6);
		Date lastDate = weekLimit.getTime();

		// The resource receives one argument of the form "week (first - last)", with both dates as
		// padded day and month.
		String formatted = getString(R.string.week_number_label_date_range, weekOfYear + " (" + DateFormats.dayMonthPadded.format(firstDate) + " - " + DateFormats.dayMonthPadded.format(lastDate) + ")");
		weekLabel.setText(formatted);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Calendar calendar = Calendar.getInstance();
		// Without saved state, the current moment is used; setDate passes only year, month and
		// day, so the time is dropped.
		if(savedInstanceState != null) {
			calendar.setTimeInMillis(savedInstanceState.getLong("state:date"));
		}
		setDate(calendar);
	}

	protected final Calendar getSelectedDate() {
		return dateSelector.getDate();
	}

	public final void toggleSlidingPanel() {
		if(slidingPanel != null) {
			// Toggles between collapsed and anchored; any state other than collapsed, such as
			// expanded, goes to collapsed.
			if(slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
				slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
			} else {
				slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		}
	}

	@Override
	public final TextOption getToolbarState() {
		return progressHelper;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.fragment_schedule_options, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()) {
			case R.id.menu_item_today:
				// Resets both the stored and the selected date to the start of today.
				selectedDate = DateFormats.startOfDayCalendar(new Date());
				setDate(selectedDate);
				break;
			default:
				result = false;
				break;
		}
		return result;
	}

	void setDate(Calendar calendar) {
		dateSelector.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected final void onRefresh() {
		super.onRefresh();
		// Uses refresh params; resolveState checks isRefresh on these and then skips scrolling
		// back to the selected day.
		ScheduleWeekRequest apiRequest = new ScheduleWeekRequest(getApiClient(), new RefreshRequestParams(getUser()), dateSelector.getDate().getTime());
		requestCached(apiRequest, "event:schedule:week");
	}

	@Override
	protected final boolean matchesRequest(String requestType) {
		return requestType.equals("event:schedule:week");
	}

	/**
	 * Linear scan for the section whose date is exactly equal to the given calendar, down to the
	 * millisecond. Section dates sit at the start of the day, so the calendar must too. Returns -1
	 * when there is no such section.
	 */
	private int indexOfDate(Calendar calendar) {
		int result = -1;
		for(int i = 0; i < adapter.getItemCount(); i++) {
			BaseItem item = (BaseItem) adapter.getItem(i);
			if(item instanceof SectionItem && calendar.compareTo(((SectionItem) item).date) == 0) {
				return i;
			}
		}
		return result;
	}

	@Override
	protected final void refreshData() {
	}

	@Override
	public final void onRetry() {
		// Retry always refetches, even when the day is already loaded.
		navigateToDate(dateSelector.getDate(), true);
	}

	private void navigateToDate(Calendar calendar, boolean force) {
		// force skips the scroll attempt. Otherwise a fetch happens only when the day has no
		// section in the current list.
		if(force || !scroll(calendar)) {
			adapter.clear();
			Calendar limit = Calendar.getInstance();
			// A copy is cleared rather than the caller's calendar, so the request date is the
			// start of the day without changing the argument.
			limit.setTimeInMillis(calendar.getTimeInMillis());
			DateFormats.clearTimeOfDay(limit);
			// The progress text takes its week number from dateSelector, not from the calendar
			// argument.
			showProgressMessage(getString(R.string.fetching_week_information, dateSelector.getDate().get(Calendar.WEEK_OF_YEAR)));
			GetRequestParams requestParams = new GetRequestParams(getUser());
			ScheduleWeekRequest apiRequest = new ScheduleWeekRequest(getApiClient(), requestParams, limit.getTime());
			requestCached(apiRequest, "event:schedule:week");
		}
	}

	private void showProgressMessage(String message) {
		((TextView) getView().findViewById(R.id.content)).setText(message);
		showSecondaryView(true, false);
	}

	private boolean scroll(Calendar calendar) {
		boolean result;
		int index = indexOfDate(calendar);
		if(index != -1) {
			recyclerView.smoothScrollToPosition(index);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected final int resolveState(WilmaObject resultObject) {
		int result;
		if(resultObject instanceof ExamsObject) {
			ExamsObject examsResponse = (ExamsObject) resultObject;
			// Exams go to the adapter as they are; this response returns state 2.
			adapter.setScheduleItems(examsResponse.getExams());
			return 2;
		}
		if(resultObject instanceof ScheduleWeekObject) {
			ScheduleWeekObject apirequest1 = (ScheduleWeekObject) resultObject;
			// A week response is applied only when its week start equals the selected day's Date.
			// Anything else returns -1 and leaves the list untouched.
			if(apirequest1.getWeekStart().equals(dateSelector.getDate().getTime())) {
				if(scrollHelper != null) {
					scrollHelper.invalidateHeaders();
				}
				List<ScheduleDayData> scheduleDays = apirequest1.getDays();
				List<BaseItem> dataItems = new ArrayList<>();
				if(scheduleDays.size() > 0) {
					Calendar calendar = Calendar.getInstance();
					for(ScheduleDayData scheduleDay : scheduleDays) {
						calendar.setTime(scheduleDay.getDate());
						DateFormats.clearTimeOfDay(calendar);
						// The label runs from the first event's start to the last event's end.
						// Each day must have at least one event, because get(0) throws on an empty
						// list.
						StringBuilder dayLabel = new StringBuilder()
								.append(((ScheduleEvent) scheduleDay.getEvents().get(0)).getStart())
								.append(" - ")
								.append(((ScheduleEvent) scheduleDay.getEvents().get(scheduleDay.getEvents().size() - 1)).getEnd());
						// The section keeps the start-of-day copy taken before any millisecond is
						// added, which is what indexOfDate matches.
						dataItems.add(new SectionItem(copyCalendar(calendar), dayLabel.toString()));
						// each item gets its own millisecond so the list keeps its order when sorted by time
						calendar.add(Calendar.MILLISECOND, 1);
						Iterator<ScheduleEvent> eventIterator = scheduleDay.getEvents().iterator();
						while(eventIterator.hasNext()) {
							ScheduleEvent event = eventIterator.next();
							dataItems.add(new EventItem(event, copyCalendar(calendar), (byte) 0));
							calendar.add(Calendar.MILLISECOND, 1);
						}
						// The extra step leaves a gap before the divider. With two events: section
						// at .000, events at .001 and .002, divider at .004.
						calendar.add(Calendar.MILLISECOND, 1);
						dataItems.add(new DividerItem(copyCalendar(calendar)));
					}
				}
				adapter.setItems(dataItems);
				// A refresh keeps the current scroll position. A normal load jumps to the selected
				// day's section, or to the top when indexOfDate gives -1.
				if(!apirequest1.getRequestParams().isRefresh()) {
					layoutManager.scrollToPosition(Math.max(0, indexOfDate(dateSelector.getDate())));
				}
				if(!adapter.isEmpty()) {
					// Exams are requested only for a non-empty week; their response returns
					// through resolveState as an ExamsObject.
					ExamsRequest examsRequest = new ExamsRequest(getApiClient(), new GetRequestParams(getUser()));
					requestCached(examsRequest, "event:exams");
				}
				// 0 means no items, 1 means content.
				result = adapter.isEmpty() ? 0 : 1;
			} else {
				return -1;
			}
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * Each item gets its own instance, so later changes to the shared loop calendar do not shift
	 * dates already stored.
	 */
	private static Calendar copyCalendar(Calendar calendar) {
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(calendar.getTimeInMillis());
		return result;
	}

	@Override
	protected final void onUserSelected() {
		// Switching user always refetches the selected week.
		navigateToDate(dateSelector.getDate(), true);
	}
}
