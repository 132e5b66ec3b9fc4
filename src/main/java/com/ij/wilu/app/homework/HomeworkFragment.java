/*
 * Fragment listing homework grouped by day, newest day first, either for all of the user's groups
 * or for one group passed as an argument. Without a group, the rows come from a cached groups
 * request that resolveState passes into buildItems. With a group, onResume builds the rows from
 * that group directly and refreshData makes no request. buildItems sorts homework into buckets by
 * start of day, then adds a header, the entries and a separator for each day to HomeworkAdapter.
 */
package com.ij.wilu.app.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.groups.Group;
import com.ij.wilma.api.groups.GroupsObject;
import com.ij.wilma.api.groups.GroupsRequest;
import com.ij.wilma.api.groups.Homework;
import com.ij.wilu.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservablePinnedListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeworkFragment extends RefreshableFragment {
    private static final String GROUP_ARGUMENT = "group";
    private static final String EVENT_GROUPS_REQUEST = "event:groups";
    private TextOption toolbarInfo;
    private ObservablePinnedListView listView;
    private HomeworkAdapter adapter;
    private Group group;

    public static HomeworkFragment newInstance(Group group) {
        HomeworkFragment fragment = new HomeworkFragment();
        Bundle arguments = new Bundle();
        // A null group leaves the fragment in all-groups mode, because getParcelable then returns
        // null.
        arguments.putParcelable(GROUP_ARGUMENT, group);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new HomeworkAdapter(getActivity());
        // Change notifications stay off so that each add in buildItems does not redraw the list.
        // buildItems notifies once at the end.
        adapter.setNotifyOnChange(false);
        registerEventReceiver(EVENT_GROUPS_REQUEST);

        if(getArguments() != null) {
            group = getArguments().getParcelable(GROUP_ARGUMENT);
        }

        if(hasGroup()) {
            // With a group, the toolbar title becomes the homework label, " - ", and the group
            // name.
            toolbarInfo = new TextOption(getString(R.string.item_homework) + " - " + group.getName(), 4, true);
        } else {
            toolbarInfo = new TextOption(getString(R.string.item_homework), 4, true);
        }
    }

    @Override
    protected final View createLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.homework, container, false);
        listView = (ObservablePinnedListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.empty_view_homework));
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(hasGroup()) {
            // Rows are rebuilt from the argument group on every resume.
            List<Group> groups = new ArrayList<Group>();
            groups.add(group);
            buildItems(groups);

            showPrimaryView(true, false);
            if(adapter.isEmpty()) {
                // The tertiary view is shown as well when no rows were built.
                showTertiaryView(true, false);
            }
        }
    }

    @Override
    protected final void refreshData() {
        super.refreshData();

        if(!hasGroup()) {
            GroupsRequest request = new GroupsRequest(getApiClient(), new GetRequestParams(getUser()));
            requestCached(request, EVENT_GROUPS_REQUEST);
        }
    }

    @Override
    protected final void onRefresh() {
        super.onRefresh();
        // This runs even with a group argument. resolveState then filters the fresh groups through
        // buildItems.
        GroupsRequest request = new GroupsRequest(getApiClient(), new RefreshRequestParams(getUser()));
        requestCached(request, EVENT_GROUPS_REQUEST);
    }

    @Override
    protected final boolean matchesRequest(String requestTag) {
        return requestTag.equals(EVENT_GROUPS_REQUEST);
    }

    private boolean hasGroup() {
        return group != null;
    }

    private void buildItems(List<Group> groups) {
        Map<Date, List<Homework>> groupedHomework = new HashMap<Date, List<Homework>>();

        for(Group group : groups) {
            // With a group argument, only a group with the same id is used. For example, after
            // onRefresh, groups A, B and C with argument B yield only B's homework.
            if(this.group != null && !this.group.getGroupId().equals(group.getGroupId())) {
                continue;
            }

            for(Homework homework : (List<Homework>) group.getHomework()) {
                // Keying by start of day puts homework due at different times on the same day into
                // one bucket.
                List<Homework> groupedModules = groupedHomework.get(DateFormats.startOfDay(homework.getDate()));
                if(groupedModules == null) {
                    groupedModules = new ArrayList<Homework>();
                }
                groupedModules.add(homework);
                groupedHomework.put(DateFormats.startOfDay(homework.getDate()), groupedModules);
            }
        }

        List<HomeworkRow> rows = new ArrayList<HomeworkRow>();
        // HashMap keys have no order, so they are sorted newest first before rows are emitted.
        Iterator<Date> groupIterator = DateUtils2.sortedIterator(groupedHomework.keySet().iterator(), new HomeworkDateComparator());
        // The current time is the reference for relative day titles.
        Date today = new Date();
        while(groupIterator.hasNext()) {
            Date key = groupIterator.next();
            List<Homework> homework = groupedHomework.get(key);
            String title = DateFormats.formatRelativeDate(getActivity(), key, today);

            rows.add(new DateHeaderRow(title));
            for(Homework h : homework) {
                // The entry uses the homework's own group, not the loop variable.
                rows.add(new HomeworkEntryRow(h.getGroup(), h));
            }
            // Every day ends with a separator, including the last one.
            rows.add(new SeparatorRow());
        }

        adapter.setNotifyOnChange(false);
        adapter.clear();

        for(HomeworkRow row : rows) {
            adapter.add(row);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected final int resolveState(WilmaObject result) {
        int state;

        if(result instanceof GroupsObject) {
            GroupsObject morse = (GroupsObject) result;
            buildItems(morse.getGroups());

            // 0 means no homework, so the empty state shows. 1 means rows exist. Any other result
            // type gives -1.
            state = adapter.isEmpty() ? 0 : 1;
        } else {
            state = -1;
        }

        return state;
    }

    @Override
    public final TextOption getToolbarState() {
        return toolbarInfo;
    }
}
