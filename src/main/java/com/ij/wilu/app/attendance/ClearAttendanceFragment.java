/*
 * Screen for excusing attendance marks. It receives the uncleared marks as arguments, shows them
 * grouped by day with date headers and dividers, lets the user pick marks, and loads the excuse
 * choices into a spinner. The selected list is shared with AttendanceListAdapter,
 * MarkClickListener and SaveExcuseClickListener, which read and change it directly, and it is
 * saved across recreation. Order matters: onCreate builds the adapters and selection, onCreateView
 * binds views, and onActivityCreated fills the list and applies any preselected mark.
 */
package com.ij.wilu.app.attendance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.attendance.clear.AttendanceExcusesObject;
import com.ij.wilma.api.attendance.clear.AttendanceExcusesRequest;
import com.cyralix.app.DataFragment;
import com.cyralix.app.R;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.TextOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class ClearAttendanceFragment extends DataFragment {

    /**
     * Marks from the arguments, used for grouping and for select-all.
     */
    private ArrayList uncleared;
    RecyclerView recyclerView;
    AttendanceListAdapter adapter;
    /**
     * Holds AttendanceMark objects; contains and indexOf compare them with equals.
     */
    ArrayList selected;
    Spinner excuseSpinner;
    EditText reasonInput;

    private ArrayAdapter excuseAdapter;
    TextView selectedCountView;
    /**
     * Package-private so the adapter can read and clear it.
     */
    boolean animating = false;
    private TextOption pageHelper;

    /**
     * The selection key is the id of a mark to preselect in onActivityCreated on first creation.
     */
    public static ClearAttendanceFragment newInstance(ArrayList arrayList, String selectionKey) {
        ClearAttendanceFragment fragment = new ClearAttendanceFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("marks:uncleared", arrayList);
        bundle.putString("marks:selection", selectionKey);
        fragment.setArguments(bundle);

        return fragment;
    }

    public ClearAttendanceFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventReceiver("event:attendances:excuses");

        excuseAdapter = new ArrayAdapter(getActivity(), 2130903168);

        adapter = new AttendanceListAdapter(this, getActivity());
        pageHelper = new TextOption(getString(R.string.page_title_attendance_clear), 3, true);
        //noinspection ConstantConditions
        uncleared = getArguments().getParcelableArrayList("marks:uncleared");

        if (savedInstanceState != null) {
            // A restored selection takes the place of the arguments' preselection, which
            // onActivityCreated then skips.
            selected = savedInstanceState.getParcelableArrayList("marks:selected");
        }
        if (selected == null) {
            // Starts empty on first creation, so the preselection below cannot add a duplicate.
            selected = new ArrayList();
        }

        setHasOptionsMenu(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("marks:selected", selected);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_clear_attendance, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_settings:
                // Select-all clears first so no mark is listed twice. For example, with 2 of 5
                // already selected the count becomes 5.
                selected.clear();
                selected.addAll(uncleared);
                // Set before the notify so the rebinds animate; the adapter clears it when it
                // binds the last row.
                animating = true;
                selectedCountView.setText(String.valueOf(selected.size()));
                // Rebinds every row so each circle reflects the new selection.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clear_attendance, container, false);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar2);
        setToolbar2(toolbar);
        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row taps go to MarkClickListener, which edits selected and the visible rows.
        recyclerView.addOnItemTouchListener(new ClickItemTouchListener(getActivity(), new MarkClickListener(this)));
        excuseSpinner = (Spinner) rootView.findViewById(R.id.fragment_clear_attendance_spinner_excuse);
        excuseSpinner.setAdapter(excuseAdapter);
        reasonInput = (EditText) rootView.findViewById(R.id.fragment_clear_attendance_edit_note);
        selectedCountView = (TextView) rootView.findViewById(android.R.id.text2);
        // Shows the restored count immediately after recreation.
        selectedCountView.setText(String.valueOf(selected.size()));

        rootView.findViewById(R.id.fragment_clear_attendance_button_save).setOnClickListener(new SaveExcuseClickListener(this));

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keys are start-of-day Calendars, so marks from the same day share one list, relying on
        // Calendar equality. Within a day, marks keep their argument order.
        HashMap map = new HashMap();
        for (AttendanceMark mark : (ArrayList<AttendanceMark>) uncleared) {
            Calendar calendar = DateFormats.startOfDayCalendar(mark.getTimeStamp());
            List list = (List) map.get(calendar);
            if (list == null)
                list = new ArrayList();

            list.add(mark);
            map.put(calendar, list);
        }
        List list = new ArrayList();
        // HashMap keys are not sorted, so day groups appear in the map's iteration order.
        for (Calendar calendar : (Set<Calendar>) map.keySet()) {
            List aList = (List) map.get(calendar);
            // The header takes the first mark's time stamp.
            Date date = ((AttendanceMark) aList.get(0)).getTimeStamp();
            date.setTime(date.getTime());
            list.add(new DateHeaderItem(date));
            MarkItem markItem = null;
            for (AttendanceMark mark : (List<AttendanceMark>) aList) {
                // Each MarkItem gets one millisecond before the start of its mark's day. For
                // example, a mark at 10:15 gets 23:59:59.999 of the previous day.
                date = DateFormats.startOfDay(mark.getTimeStamp());
                date.setTime(date.getTime() - 1L);
                markItem = new MarkItem(getActivity(), date, mark);
                list.add(markItem);
            }
            // A divider closes each group and is given that group's last mark item.
            list.add(new DividerItem(markItem));
        }
        adapter.setItems(list);

        // After recreation the selection came from saved state, so the preselection is not applied
        // again.
        if (savedInstanceState != null)
            return;

        String markId = getArguments().getString("marks:selection");
        if (markId == null)
            return;

        list = adapter.getItems();
        // Finds the first mark row whose id matches, selects it, updates the count and scrolls to
        // that row.
        for (int i = 0; i < list.size(); i++) {
            AttendanceItem item = (AttendanceItem) list.get(i);
            if (!(item instanceof MarkItem))
                continue;

            MarkItem markItem = (MarkItem) item;
            if (markItem.mark.getId().equals(markId)) {
                selected.add(markItem.mark);
                selectedCountView.setText(String.valueOf(selected.size()));
                recyclerView.scrollToPosition(i);
                break;
            }
        }

    }

    @Override
    protected final void refreshData() {
        super.refreshData();

        requestCached(new AttendanceExcusesRequest(getApiClient(), new GetRequestParams(getUser())),
                "event:attendances:excuses");
    }

    @Override
    protected final int resolveState(WilmaObject object) {
        if (object instanceof AttendanceExcusesObject) {
            List list = ((AttendanceExcusesObject) object).getExcuses();
            // Notifications are suppressed during clear and add and sent once at the end, so the
            // spinner redraws only once.
            excuseAdapter.setNotifyOnChange(false);
            excuseAdapter.clear();
            for (Excuse excuse : (List<Excuse>) list)
                excuseAdapter.add(excuse);
            excuseAdapter.notifyDataSetChanged();
            // Returns 1 even when the excuse list is empty.
            return 1;

        } else {
            return -1;
        }
    }

    @Override
    protected final boolean matchesRequest(String action) {
        return action.equals("event:attendances:excuses");
    }

    @Override
    public final TextOption getToolbarState() {
        return pageHelper;
    }

}
