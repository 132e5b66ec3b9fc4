/*
 * Lists the current user's exams for one tab, either upcoming or past, optionally limited to one
 * course group. A normal load and a pull-to-refresh both send an exams request, and the result
 * arrives under the same event key. resolveState then filters the exams into the adapter and
 * reports whether the list is empty. Tapping a row opens that exam's detail overlay.
 */
package com.ij.wilu.app.exams;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.exams.Exam;
import com.ij.wilma.api.exams.ExamsObject;
import com.ij.wilma.api.exams.ExamsRequest;
import com.ij.wilma.api.groups.Group;
import com.cyralix.app.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;
import com.ij.wilu.app.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ExamListFragment extends RefreshableFragment {

    /**
     * Request results are delivered under this key, which must match the one given to
     * registerEventReceiver and checked in matchesRequest.
     */
    private final static String RECEIVE_EVENT = "event:exams";

    private ObservableRecyclerView recyclerView;

    ExamAdapter adapter;

    /**
     * 0 keeps exams dated on or after today, and 1 keeps the earlier ones.
     */
    private int type = 0;

    /**
     * Computed once when the fragment is created and never updated, so the split between the tabs
     * stays fixed while the fragment lives.
     */
    private Date today = DateFormats.startOfDay(new Date());

    /**
     * Null means exams from every course are shown.
     */
    private Group group;

    public static ExamListFragment newInstance(int type, Group group) {
        ExamListFragment fragment = new ExamListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("group", group);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = getArguments().getInt("type");

            group = getArguments().getParcelable("group");
        }

        // The adapter is created here, before the layout, because createLayout attaches it to the
        // list.
        adapter = new ExamAdapter(getActivity());

        registerEventReceiver(RECEIVE_EVENT);
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        requestCached(new ExamsRequest(getApiClient(), new GetRequestParams(getUser())), RECEIVE_EVENT);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        // Unlike refreshData, this uses refresh parameters, because it serves an explicit
        // pull-to-refresh.
        requestCached(new ExamsRequest(getApiClient(), new RefreshRequestParams(getUser())), RECEIVE_EVENT);
    }

    @Override
    protected boolean matchesRequest(String requestKey) {
        return requestKey.equals(RECEIVE_EVENT);
    }

    @Override
    protected View createLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = (ObservableRecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.addOnItemTouchListener(new ClickItemTouchListener(getActivity(), new ExamClickListener(this)));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        switch (type) {
            case 0:
                setEmptyText(getString(R.string.exams_tab_upcoming));
                break;
            case 1:
                setEmptyText(getString(R.string.exams_tab_completed));
                break;
        }
    }

    @Override
    protected int resolveState(WilmaObject data) {
        if (data instanceof ExamsObject) {
            List<Exam> exams = ((ExamsObject) data).getExams();
            List<Exam> data1 = new ArrayList<>();

            for (Exam e : exams) {
                // With a group set, only exams whose course id equals the group's pass. With
                // today's start as the cutoff, an exam dated this morning goes to type 0 and one
                // dated yesterday goes to type 1.
                if (group == null || e.getCourseId().equals(group.getCourseId())) {
                    // type 0 lists exams from today on, type 1 the earlier ones
                    switch (type) {
                        case 0:
                            if (e.getDate().getTime() >= today.getTime()) {
                                data1.add(e);
                            }

                            break;
                        case 1:
                            if (e.getDate().getTime() < today.getTime()) {
                                data1.add(e);
                            }

                            break;
                    }
                }
            }

            adapter.setItems(data1);

            // Returns 0 for an empty result and 1 when there are rows; the -1 below covers data of
            // any other type.
            return adapter.isEmpty() ? 0 : 1;
        }

        return -1;
    }
}
