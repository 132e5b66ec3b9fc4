/*
 * Shows the user's groups in a vertical list and keeps the chosen group highlighted across
 * recreation. onCreate builds the adapter and registers for the groups event. refreshData clears
 * the adapter and requests groups with get parameters, while onRefresh requests them with refresh
 * parameters; both go through requestCached under the same event name. Results arrive in
 * resolveState, which loads the adapter and returns a state code. Row taps reach
 * GroupItemClickListener, which updates selectedId and forwards the group to selectionListener,
 * the parent fragment.
 */
package com.ij.wilu.app.groups;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.groups.GroupsObject;
import com.ij.wilma.api.groups.GroupsRequest;
import com.cyralix.app.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;
import com.ij.wilu.app.views.DividerItemDecoration;

public final class GroupListFragment extends RefreshableFragment {
    /**
     * The same string is passed to registerEventReceiver and to both requests, and is tested in
     * matchesRequest; all of these must agree or results are ignored.
     */
    private static final String EVENT_GROUPS = "event:groups";

    /**
     * Package-visible so GroupItemClickListener can read rows and notify changes.
     */
    GroupsAdapter adapter;
    /**
     * Id of the selected item
     */
    String selectedId;

    /**
     * Package-visible so GroupItemClickListener can report the tapped group through it.
     */
    GroupSelectedListener selectionListener;
    private TextOption progressState;

    private ObservableRecyclerView recyclerView;

    // LIFECYCLE METHODS

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the parent fragment does not implement
        // GroupSelectedListener; with no parent fragment the field is null and taps only move the
        // highlight.
        selectionListener = (GroupSelectedListener) getParentFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize adapter and register receiver
        adapter = new GroupsAdapter(this);
        // Registered in onCreate so the receiver exists before refreshData or onRefresh send a
        // request.
        registerEventReceiver(EVENT_GROUPS);

        progressState = new TextOption(getString(R.string.groups_toolbar_title), 6, true);
    }


    @Override
    protected View createLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(
                R.layout.fragment_groups,
                container,
                false);

        // Initialize list
        recyclerView = (ObservableRecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        // Taps are detected on the list as a whole and reported by position to
        // GroupItemClickListener.
        recyclerView.addOnItemTouchListener(new ClickItemTouchListener(
                getActivity(),
                new GroupItemClickListener(this)));

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.groups_list_empty_text));

        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            selectedId = savedInstanceState.getString("item:selected");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("item:selected", selectedId);
    }


    // UI CONTROLS

    @Override
    protected void refreshData() {
        super.refreshData();

        // Fetch list items
        adapter.clear();
        // Uses get parameters, unlike the refresh parameters in onRefresh. Because the adapter was
        // cleared just above, no rows show until the groups event is resolved.
        requestCached(new GroupsRequest(getApiClient(), new GetRequestParams(getUser())), EVENT_GROUPS);

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Fetch new list
        requestCached(new GroupsRequest(getApiClient(), new RefreshRequestParams(getUser())),
                EVENT_GROUPS);

    }


    @Override
    protected boolean matchesRequest(String event) {
        // Only results sent under EVENT_GROUPS are handled by this fragment.
        return event.equals(EVENT_GROUPS);
    }

    @Override
    protected int resolveState(WilmaObject data) {
        if (data instanceof GroupsObject) {
            GroupsObject obj = (GroupsObject) data;

            // Items are set before the state is chosen, so an empty result also replaces any
            // earlier rows.
            adapter.setItems(obj.getGroups());

            // Returns 0 for an empty group list and 1 when there is at least one group; the -1
            // below is for any other object type.
            return (obj.getGroups().isEmpty()) ?
                    (0) :
                    (1);
        }

        return -1;
    }


    @Override
    public TextOption getToolbarState() {
        return progressState;
    }

}
