/*
 * Shows every lesson note of the group passed in its arguments, or an empty-text view when the
 * group has none. onCreate reads the group and pops the back stack if it is missing. onCreateView
 * wires the list as the primary view and the empty text as the tertiary view. onResume loads the
 * group's diary into the adapter and chooses which of those views to show.
 */
package com.ij.wilu.app.groups;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilma.api.groups.Group;
import com.cyralix.app.R;
import com.cyralix.app.ViewSwitcherFragment;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;
import com.ij.wilu.app.views.DividerItemDecoration;

/**
 * Shows all lesson notes related to a specific group
 *
 */
public final class LessonNotesFragment extends ViewSwitcherFragment {
    private Group group;

    private ObservableRecyclerView recyclerView;
    private LessonNotesAdapter adapter;

    private TextOption progressState;

    /**
     * Launcher method
     */
    public static LessonNotesFragment newInstance(Group group) {
        LessonNotesFragment fragment = new LessonNotesFragment();

        // Create arguments
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, which runs before onCreateView, so the list can be given this
        // adapter there.
        adapter = new LessonNotesAdapter(getActivity());

        Bundle args = getArguments();

        // The key must match the one written by newInstance.
        group = args.getParcelable("group");
        if (group == null) {
            // Without a group, the screen is closed; progressState then stays null, and onResume
            // returns early.
            getFragmentManager().popBackStack();
        } else {
            progressState = new TextOption(getString(R.string.lessonnotes_toolbar_title) + " - " + group.getName(), 6, true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (group == null) {
            // popped in onCreate
            return;
        }
        // The notes come from the group passed at creation, and the full diary is shown with no
        // date filter.
        adapter.setItems(group.getDiary());

        // An empty diary shows the tertiary empty-text view set up in onCreateView.
        if (adapter.isEmpty()) {
            showTertiaryView(true, false);
        } else {
            showPrimaryView(true, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessonnotes, container, false);

        // Setup views
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        setSecondaryView(toolbar);

        // List
        recyclerView = (ObservableRecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        setPrimaryView(recyclerView);

        // Empty
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        emptyView.setText(getString(R.string.groups_detail_diary_empty));
        setTertiaryView(emptyView);

        return view;
    }

    @Override
    public TextOption getToolbarState() {
        return progressState;
    }
}
