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
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a(true);
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_groups_container_2, container, false);

        // Find views to use up later on
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        setToolbar2(toolbar);

        return view;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // Set correct fragments to ListContainers
        if (savedInstanceState == null) {
            k()
                    .a()
                    .b(
                            R.id.groups_list_container,
                            new GroupListFragment()
                    )
                    .a();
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
                    .b()
                    .a(R.id.main_fragment_container)
                    .k()
                    .a()
                    .b(
                            R.id.groups_detail_container,
                            groupDetailFragment
                    )
                    .a();
        } else {
            // Replace Fragment located in MainActivity
            getMainActivity()
                    .b()
                    .a()
                    .b(
                            R.id.main_fragment_container,
                            groupDetailFragment
                    )
                    .a((String) null)
                    .a();
        }
    }
}
