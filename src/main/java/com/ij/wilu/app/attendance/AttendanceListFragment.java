/*
 * Shows attendance marks grouped by day, optionally limited to one type name passed in through the
 * fragment arguments. Both refreshData and onRefresh issue an attendance index request under the
 * "event:attendances" id, which matchesRequest accepts, and the result comes back through
 * resolveState. resolveState keeps the result object for the long-press handler and groups the
 * marks by start of day. For each day it builds a header, the day's marks and a closing divider,
 * then hands the items to the adapter. It returns 1 for content, 0 for an empty list and -1 for
 * any other result type.
 */
package com.ij.wilu.app.attendance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.attendance.AttendanceIndexRequest;
import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilma.api.attendance.AttendancesObject;
import com.ij.wilu.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class AttendanceListFragment extends RefreshableFragment
{
    private String typeFilter;
    private ObservableRecyclerView recyclerView;
    AttendanceAdapter adapter;
    AttendancesObject attendancesObject;

    /**
     * The filter travels in the arguments bundle, so it survives fragment recreation and is read
     * back in onCreate; null or empty means no filtering.
     */
    public static AttendanceListFragment newInstance(String typeFilter)
    {
        AttendanceListFragment fragment = new AttendanceListFragment();
        Bundle args = new Bundle();
        args.putString("attendance:type", typeFilter);
        fragment.setArguments(args);
        return fragment;
    }

    // Sets up the adapter, the event receiver and the type filter
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        adapter = new AttendanceAdapter(getActivity());
        registerEventReceiver("event:attendances");
        typeFilter = getArguments().getString("attendance:type");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.fragment_attendances, container, false);
        recyclerView = (ObservableRecyclerView) rootView.findViewById(android.R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ClickItemTouchListener(getActivity(), new AttendanceItemClickListener(this)));
        return rootView;
    }

    // Sets the empty list text
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.no_attendance_items));
    }

    @Override
    protected void refreshData()
    {
        super.refreshData();
        requestCached(new AttendanceIndexRequest(getApiClient(), new GetRequestParams(getUser())),
            "event:attendances");
    }

    /**
     * Same request as refreshData, but built with RefreshRequestParams instead of
     * GetRequestParams.
     */
    @Override
    protected void onRefresh()
    {
        super.onRefresh();
        requestCached(new AttendanceIndexRequest(getApiClient(), new RefreshRequestParams(getUser())),
            "event:attendances");
    }

    @Override
    protected boolean matchesRequest(String requestId)
    {
        return requestId.equals("event:attendances");
    }

    @Override
    protected int resolveState(WilmaObject instance)
    {
        int state;
        if (instance instanceof AttendancesObject)
        {
            state = 1;
            // Kept even when the filter leaves no rows, because the long-press handler reads the
            // full observation list from it.
            attendancesObject = (AttendancesObject) instance;
            HashMap<Calendar, List<AttendanceMark>> byDateMap = new HashMap<>();
            List<AttendanceMark> marks = attendancesObject.getAttendances().getObservations();
            for (AttendanceMark mark : marks)
            {
                // Filter events
                if (!TextUtils.isEmpty(typeFilter) && !typeFilter.equals(mark.getTypeName()))
                {
                    continue;
                }

                // Marks whose start-of-day Calendars are equal end up in the same list.
                Calendar startOfDay = DateFormats.startOfDayCalendar(mark.getTimeStamp());
                List<AttendanceMark> byDate = byDateMap.get(startOfDay);
                if (byDate == null)
                {
                    byDate = new ArrayList<>();
                }

                byDate.add(mark);
                // Putting the list back on each pass registers a newly created list; for an
                // existing list it stores the same reference again.
                byDateMap.put(startOfDay, byDate);
            }

            List<AttendanceItem> items = new ArrayList<AttendanceItem>();

            // HashMap iteration order is not defined, so this loop does not fix the order of the
            // days; the dates given to the items below carry the newest-first order.
            for (Calendar day : byDateMap.keySet())
            {
                List<AttendanceMark> byDate = byDateMap.get(day);

                DateHeaderItem header =
                    new DateHeaderItem(DateFormats.startOfDay(byDate.get(0).getTimeStamp()));
                header.date.setTime(header.date.getTime());
                items.add(header);

                // Starting at 1 places each mark strictly after its header. For a day starting at
                // T, the header gets T, the marks get T-1 ms, T-2 ms and so on, and the divider
                // after two marks gets T-3 ms.
                int count = 1;
                MarkItem markItem = null;
                for (AttendanceMark mark : byDate)
                {
                    // Make sure date headers are placed above
                    Date markDate = DateFormats.startOfDay(mark.getTimeStamp());
                    markDate.setTime(markDate.getTime() - count);

                    markItem = new MarkItem(getActivity(), markDate, mark);
                    items.add(markItem);
                    count++;
                }

                // Here markItem is the day's last mark; every list holds at least one mark, since
                // a list is only created when a mark is added.
                items.add(new DividerItem(markItem));
            }

            adapter.setItems(items);

            // Empty layout?
            if (items.isEmpty())
            {
                state = 0;
            }
        }
        else
        {
            // Unknown result object type
            state = -1;
        }

        return state;
    }
}
