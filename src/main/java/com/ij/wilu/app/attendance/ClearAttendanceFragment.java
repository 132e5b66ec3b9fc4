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

    private ArrayList uncleared;
    RecyclerView recyclerView;
    AttendanceListAdapter adapter;
    ArrayList selected;
    Spinner excuseSpinner;
    EditText reasonInput;

    private ArrayAdapter excuseAdapter;
    TextView selectedCountView;
    boolean animating = false;
    private TextOption pageHelper;

    public static ClearAttendanceFragment newInstance(ArrayList arrayList, String selectionKey) {
        ClearAttendanceFragment fragment = new ClearAttendanceFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("marks:uncleared", arrayList);
        bundle.putString("marks:selection", selectionKey);
        fragment.e(bundle);

        return fragment;
    }

    public ClearAttendanceFragment() {
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        registerEventReceiver("event:attendances:excuses");

        excuseAdapter = new ArrayAdapter(h(), 2130903168);

        adapter = new AttendanceListAdapter(this, h());
        pageHelper = new TextOption(a(R.string.page_title_attendance_clear), 3, true);
        //noinspection ConstantConditions
        uncleared = g().getParcelableArrayList("marks:uncleared");

        if (savedInstanceState != null) {
            selected = savedInstanceState.getParcelableArrayList("marks:selected");
        }
        if (selected == null) {
            selected = new ArrayList();
        }

        a(true);
    }

    @Override
    public final void d(Bundle outState) {
        super.d(outState);
        outState.putParcelableArrayList("marks:selected", selected);
    }

    @Override
    public final void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);

        inflater.inflate(R.menu.menu_clear_attendance, menu);
    }

    @Override
    public final boolean a(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_settings:
                selected.clear();
                selected.addAll(uncleared);
                animating = true;
                selectedCountView.setText(String.valueOf(selected.size()));
                adapter.a(0, adapter.a());
                return true;
        }
        return super.a(menuItem);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clear_attendance, container, false);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar2);
        setToolbar2(toolbar);
        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        recyclerView.a(adapter);
        recyclerView.a(new LinearLayoutManager(h()));
        recyclerView.a(new ClickItemTouchListener(h(), new MarkClickListener(this)));
        excuseSpinner = (Spinner) rootView.findViewById(R.id.fragment_clear_attendance_spinner_excuse);
        excuseSpinner.setAdapter(excuseAdapter);
        reasonInput = (EditText) rootView.findViewById(R.id.fragment_clear_attendance_edit_note);
        selectedCountView = (TextView) rootView.findViewById(android.R.id.text2);
        selectedCountView.setText(String.valueOf(selected.size()));

        rootView.findViewById(R.id.fragment_clear_attendance_button_save).setOnClickListener(new SaveExcuseClickListener(this));

        return rootView;
    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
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
        for (Calendar calendar : (Set<Calendar>) map.keySet()) {
            List aList = (List) map.get(calendar);
            Date date = ((AttendanceMark) aList.get(0)).getTimeStamp();
            date.setTime(date.getTime());
            list.add(new DateHeaderItem(date));
            MarkItem markItem = null;
            for (AttendanceMark mark : (List<AttendanceMark>) aList) {
                date = DateFormats.startOfDay(mark.getTimeStamp());
                date.setTime(date.getTime() - 1L);
                markItem = new MarkItem(h(), date, mark);
                list.add(markItem);
            }
            list.add(new DividerItem(markItem));
        }
        adapter.setItems(list);

        if (savedInstanceState != null)
            return;

        String markId = g().getString("marks:selection");
        if (markId == null)
            return;

        list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            AttendanceItem item = (AttendanceItem) list.get(i);
            if (!(item instanceof MarkItem))
                continue;

            MarkItem markItem = (MarkItem) item;
            if (markItem.mark.getId().equals(markId)) {
                selected.add(markItem.mark);
                recyclerView.a(i);
                break;
            }
        }

    }

    @Override
    protected final void refreshData() {
        super.refreshData();

        requestCached(new AttendanceExcusesRequest(K(), new GetRequestParams(I())),
                "event:attendances:excuses");
    }

    @Override
    protected final int resolveState(WilmaObject object) {
        if (object instanceof AttendanceExcusesObject) {
            List list = ((AttendanceExcusesObject) object).getExcuses();
            excuseAdapter.setNotifyOnChange(false);
            excuseAdapter.clear();
            for (Excuse excuse : (List<Excuse>) list)
                excuseAdapter.add(excuse);
            excuseAdapter.notifyDataSetChanged();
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
