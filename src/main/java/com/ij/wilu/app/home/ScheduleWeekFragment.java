/*
 * Shows today's lessons on an overview tab. It requests the week schedule for the start of today
 * along with the overview, and keeps the latest of each. renderSchedule draws a header with the
 * day's time span, then one item view per event. Overview exams are attached to each event once
 * the overview is available, so an overview arriving after the week redraws the list. Only results
 * tagged "event:schedule:week" match this fragment.
 */
package com.ij.wilu.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.overview.OverviewRequest;
import com.ij.wilma.api.schedule.ScheduleDayData;
import com.ij.wilma.api.schedule.ScheduleEvent;
import com.ij.wilma.api.schedule.ScheduleWeekObject;
import com.ij.wilma.api.schedule.ScheduleWeekRequest;
import com.ij.wilu.app.api.ApiTextUtils;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.schedule.ScheduleItemParser;
import com.ij.wilu.app.schedule.ScheduleItemView;

import java.util.Date;
import java.util.Iterator;

public final class ScheduleWeekFragment extends ContentListFragment
{
    private ScheduleWeekObject scheduleWeek;
    private OverviewObject overview;
    /**
     * The start of the current day, set at construction; it is both the requested week date and
     * the day that is drawn.
     */
    private Date selectedDate;

    public ScheduleWeekFragment()
    {
        super();
        this.selectedDate = DateFormats.startOfDay(new Date());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.registerEventReceiver("event:schedule:week");
    }

    @Override
    protected final void refreshData()
    {
        super.refreshData();
        this.requestCached(new ScheduleWeekRequest(this.getApiClient(), new GetRequestParams(getUser()), this.selectedDate), "event:schedule:week");
        this.requestCached(new OverviewRequest(this.getApiClient(), new GetRequestParams(getUser())), "event:overview");
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.setEmptyText(this.getString(2131493054));
    }

    private void renderSchedule()
    {
        // Nothing is drawn until a week has been accepted.
        if (this.scheduleWeek != null)
        {
            this.contentLayout.removeAllViews();
            Iterator iterator = this.scheduleWeek.getDays().iterator();

            ScheduleDayData day;
            // Scans the days for the one whose date equals selectedDate to the millisecond; if
            // none matches, the layout is left empty and the method returns.
            do
            {
                if (!iterator.hasNext())
                    return;

                day = (ScheduleDayData) iterator.next();
            } while (day.getDate().getTime() != this.selectedDate.getTime());

            // A day with no events also leaves the layout empty, which resolveState turns into
            // state 0.
            if (day.getEvents().isEmpty())
                return;

            View dayView = this.layoutInflater.inflate(2130903139, this.contentLayout, false);
            TextView dateView = (TextView) dayView.findViewById(2131296501);
            TextView rangeView = (TextView) dayView.findViewById(2131296502);
            // The range runs from the first event's start to the last event's end: start "08:15"
            // and end "14:00" give "08:15 - 14:00".
            String start = ((ScheduleEvent) day.getEvents().get(0)).getStart();
            String timeRange = start + " - " + ((ScheduleEvent) day.getEvents().get(day.getEvents().size() - 1)).getEnd();
            dateView.setText(ApiTextUtils.capitalize(DateFormats.weekdayShortDate.format(day.getDate())));
            rangeView.setText(timeRange);
            this.contentLayout.addView(dayView);
            Iterator eventIterator = day.getEvents().iterator();

            while (eventIterator.hasNext())
            {
                ScheduleEvent event = (ScheduleEvent) eventIterator.next();
                ScheduleItemParser parser = new ScheduleItemParser(event);

                // Exams are attached only once the overview has arrived; earlier renders show
                // events without them.
                if (this.overview != null)
                    parser.attachExams(this.overview.getExams());

                ScheduleItemView itemView = (ScheduleItemView) this.layoutInflater.inflate(2130903138, this.contentLayout, false);
                itemView.bind(parser);
                this.contentLayout.addView(itemView);
            }
        }
    }

    @Override
    protected final boolean matchesRequest(final String requestTag)
    {
        return requestTag.equals("event:schedule:week");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        // An overview is stored and the current week is redrawn; the call then returns -1 below,
        // since an overview is not a week object.
        if (data instanceof OverviewObject)
        {
            this.overview = (OverviewObject) data;
            this.renderSchedule();
        }

        int state;

        if (data instanceof ScheduleWeekObject)
        {
            ScheduleWeekObject weekObject = (ScheduleWeekObject) data;

            // A week is accepted only when its week start equals selectedDate exactly; any other
            // week is dropped without being stored and returns 0.
            if (weekObject.getWeekStart().getTime() == this.selectedDate.getTime())
            {
                this.scheduleWeek = weekObject;
                this.renderSchedule();

                // 1 when the header and events were added, 0 when today had no matching day or no
                // events.
                if (this.contentLayout.getChildCount() > 0)
                    state = 1;
                else
                    state = 0;
            }
            else
                state = 0;
        }
        else
            state = -1;

        return state;
    }
}
