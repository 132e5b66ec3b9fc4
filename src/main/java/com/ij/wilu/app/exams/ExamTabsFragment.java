/*
 * Hosts the exam screen: a toolbar with the exams title, plus the group name when one is given,
 * and a pager of exam lists linked to a sliding tab strip. The pager uses the child fragment
 * manager so its list pages belong to this fragment, and the group is passed down to each page.
 */
package com.ij.wilu.app.exams;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.groups.Group;
import com.cyralix.app.R;
import com.cyralix.app.ToolbarFragment;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.views.SlidingTabLayout;

public class ExamTabsFragment extends ToolbarFragment {

    private ViewPager viewPager;

    private SlidingTabLayout tabLayout;

    private Group group;

    private TextOption toolbarConfig;

    private ExamPagerAdapter pagerAdapter;

    public static ExamTabsFragment newInstance(Group group) {
        ExamTabsFragment fragment = new ExamTabsFragment();
        Bundle args = new Bundle();
        args.putParcelable("group", group);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            group = getArguments().getParcelable("group");
        }

        boolean active = group != null;

        if (active) {
            // For example, with a group named "Math 7" the title reads as the exams title followed
            // by " - Math 7".
            toolbarConfig = new TextOption(getString(R.string.exams_title) + " - " +
                    group.getName(), 5, true);
        } else {
            toolbarConfig = new TextOption(getString(R.string.exams_title), 5, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exams, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.pager);

        setToolbar2((Toolbar) view.findViewById(R.id.toolbar_actionbar));

        // In two-pane mode each page takes half the width, so both lists show side by side.
        pagerAdapter = new ExamPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.exams_pager_tabs),
                isTwoPane() ? 0.5f : 1.0f, group);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        // With both pages visible, the indicator is hidden and the tabs cannot be clicked, since
        // both lists are already on screen.
        tabLayout.getTabStrip().setIndicatorEnabled(!isTwoPane());

        tabLayout.setClickable(!isTwoPane());

        return view;
    }

    @Override
    public TextOption getToolbarState() {
        return toolbarConfig;
    }

}
