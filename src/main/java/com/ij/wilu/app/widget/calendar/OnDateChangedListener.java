package com.ij.wilu.app.widget.calendar;

import java.util.Calendar;

/**
 * Told when the day of a {@link DateSelection} changes.
 */
public interface OnDateChangedListener {

    void onDateChanged(Calendar calendar);
}
