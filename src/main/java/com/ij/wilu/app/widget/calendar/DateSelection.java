package com.ij.wilu.app.widget.calendar;

import com.ij.wilu.app.list.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The selected day (at its start), shared by a {@link WeekCalendarView} and its other listeners.
 */
public class DateSelection {

    private final Calendar date = DateFormats.startOfDayCalendar(new Date());
    private final List<OnDateChangedListener> listeners = new ArrayList<>();

    public final Calendar getDate() {
        return date;
    }

    /**
     * Selects the day (month 0-based) and tells every listener, each with its own copy.
     */
    public final void setDate(int year, int month, int dayOfMonth) {
        date.set(year, month, dayOfMonth);
        for (OnDateChangedListener listener : new ArrayList<>(listeners)) {
            Calendar copy = Calendar.getInstance();
            copy.setTimeInMillis(date.getTimeInMillis());
            listener.onDateChanged(copy);
        }
    }

    public final void addListener(OnDateChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(OnDateChangedListener listener) {
        listeners.remove(listener);
    }
}
