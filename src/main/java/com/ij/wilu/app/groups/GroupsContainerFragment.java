/*
 * Hosts the group list as a child fragment under its own toolbar. As the list's selection
 * listener, it opens a detail fragment for the chosen group. In two-pane layouts, the detail
 * replaces the detail container inside the fragment currently in the activity's content frame,
 * with no back-stack entry. Otherwise, the detail replaces the whole content frame and is added to
 * the back stack, so Back returns to the list.
 */
package com.ij.wilu.app.groups;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.groups.Group;
import com.cyralix.app.R;
import com.cyralix.app.ToolbarFragment;

/**
 * Container view for Groups-module
 */
public class GroupsContainerFragment extends ToolbarFragment implements GroupSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the options menu.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_groups_container_2, container, false);

        // Find views to use up later on
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        setToolbar2(toolbar);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set correct fragments to ListContainers
        if (savedInstanceState == null) {
            // This runs only on first creation. After recreation, the child fragment manager
            // restores the list itself, and replacing it again would discard the restored list and
            // its selection.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.groups_list_container,
                            new GroupListFragment()
                    )
                    .commit();
        }
    }

    /**
     * interface GroupSelectedListener
     */
    @Override
    public void onGroupSelected(Group group) {
        // Create new fragment
        GroupDetailFragment groupDetailFragment = GroupDetailFragment.newInstance(group);

        // Replace fragment according to current View-setup
        if (isTwoPane()) {
            // Replace child fragment INSIDE this fragment, when in two-pane mode
            getMainActivity()
                    .getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame)
                    .getChildFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.groups_detail_container,
                            groupDetailFragment
                    )
                    .commit();
        } else {
            // Replace Fragment located in MainActivity
            getMainActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.content_frame,
                            groupDetailFragment
                    )
                    .addToBackStack(null)
                    .commit();
        }
    }
}
