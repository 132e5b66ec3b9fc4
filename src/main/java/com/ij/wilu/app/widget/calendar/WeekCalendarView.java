/*
 * Lays out seven equal-width day cells. Whenever the shared DateSelection changes, it relabels
 * them with the Monday-to-Sunday week that holds the selected day and highlights that day. Each
 * cell keeps its day as a tag, so a tap feeds that day back into the selection, which then calls
 * onDateChanged on this view. setDateSelection must run before any tap, since onClick uses the
 * selection.
 */
package com.ij.wilu.app.widget.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ij.wilu.app.list.DateFormats;

import java.util.Calendar;

/**
 * A strip of the seven days (Monday to Sunday) of the selected week; tapping a day selects it.
 */
public class WeekCalendarView extends LinearLayout implements OnDateChangedListener, View.OnClickListener {

    private final TextView[] dayViews = new TextView[7];
    private DateSelection dateSelection;

    public WeekCalendarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i] = new TextView(context);
            dayViews[i].setGravity(Gravity.CENTER);
            dayViews[i].setPadding(0, padding, 0, padding);
            dayViews[i].setOnClickListener(this);
            addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public final void setDateSelection(DateSelection dateSelection) {
        this.dateSelection = dateSelection;
        dateSelection.addListener(this);
        // Paints the current day at once, rather than waiting for the next change.
        onDateChanged(dateSelection.getDate());
    }

    @Override
    public final void onDateChanged(Calendar selected) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(selected.getTimeInMillis());
        // Steps back to Monday. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so a Wednesday (4)
        // gives (4+5)%7 = 2 days back, and a Sunday (1) gives 6.
        day.add(Calendar.DAY_OF_YEAR, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (TextView dayView : dayViews) {
            boolean isSelected = day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
            dayView.setText(DateFormats.weekdayAbbrev.format(day.getTime()) + "\n" + DateFormats.dayOfMonth.format(day.getTime()));
            // A clone, because day keeps moving forward in this loop.
            dayView.setTag(day.clone());
            dayView.setSelected(isSelected);
            dayView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            dayView.setAlpha(isSelected ? 1f : 0.6f);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    @Override
    public final void onClick(View view) {
        Calendar day = (Calendar) view.getTag();
        dateSelection.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }
}
