/*
 * Loads the user's attendance index and turns the observations into pager tabs: one "all marks"
 * tab plus one per distinct mark type. An options-menu action opens ClearAttendanceFragment with
 * the marks that need clearance. refreshData issues a cached request tagged "event:attendances",
 * and resolveState takes the result, rebuilds the tabs, rebinds the tab strip and restores the
 * selected page. currentPosition is written by PageChangeListener and saved across recreation.
 * hasReport is applied both in resolveState and in onCreateOptionsMenu, whichever of the two runs
 * later.
 */
package com.ij.wilu.app.attendance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.attendance.AttendanceIndexRequest;
import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilma.api.attendance.Attendances;
import com.ij.wilma.api.attendance.AttendancesObject;
import com.cyralix.app.DataFragment;
import com.cyralix.app.R;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AttendanceTabsFragment extends DataFragment {

    /**
     * Owned for the fragment's whole life, so setTabs can be called after the views are recreated.
     */
    private TabsPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private AttendancesObject attendancesObject;
    private TextOption pageHelper;
    private MenuItem reportMenuItem;
    /**
     * Stays false until resolveState sees at least one mark needing clearance and the index allows
     * saving excuses.
     */
    private boolean hasReport = false;
    /**
     * Package-private so PageChangeListener can write the selected page into it.
     */
    int currentPosition = 0;

    public AttendanceTabsFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same event name that refreshData tags its request with and matchesRequest accepts.
        registerEventReceiver("event:attendances");
        setHasOptionsMenu(true);
        // Uses the child fragment manager because the tab pages are fragments nested inside this
        // one.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        pageHelper = new TextOption(getString(R.string.page_title_my_results), 3, true);

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("state:position", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar2);
        setToolbar2(toolbar);
        viewPager = (ViewPager) view.findViewById(2131296332);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        // Every page selection is written back to currentPosition for saving and restoring.
        tabLayout.setOnPageChangeListener(new PageChangeListener(this));
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("state:position", currentPosition);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(R.menu.menu_attendance, menu);
        reportMenuItem = menu.findItem(R.id.action_attendance_add_clear);
        // If the menu is built before data has loaded, the action starts hidden and resolveState
        // reveals it later.
        reportMenuItem.setVisible(hasReport);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuItem);

            // Opens the report dialog in the child manager, then falls out of the switch to the
            // super call at the end.
            case R.id.action_attendance_report_generation: {
                FragmentManager fm = getChildFragmentManager();
                AttendanceReportDialog dialog = new AttendanceReportDialog();
                dialog.show(fm, "fragment_report");
                break;
            }

            case R.id.action_attendance_add_clear:
                // With no data loaded yet the action does nothing here and falls through to the
                // super call.
                if (attendancesObject != null) {
                    ArrayList list = new ArrayList();
                    List marks = attendancesObject.getAttendances().getObservations();
                    AttendanceMark mark;
                    for (Object aMarks : marks) {
                        mark = (AttendanceMark) aMarks;
                        // Only marks requiring clearance go to the clear screen.
                        if (mark.isRequiresClearance()) {
                            list.add(mark);
                        }
                    }

                    // Replaces the whole content frame through the activity's manager. Adding to
                    // the back stack lets Back return to the tabs.
                    FragmentTransaction f = getMainActivity().getSupportFragmentManager().beginTransaction();

                    ClearAttendanceFragment fragment = new ClearAttendanceFragment();
                    Bundle bundle = new Bundle();
                    // The key matches what ClearAttendanceFragment reads in onCreate. No selection
                    // key is set, so no mark is preselected.
                    bundle.putParcelableArrayList("marks:uncleared", list);
                    fragment.setArguments(bundle);

                    f.replace(R.id.content_frame, fragment).addToBackStack(null).commit();

                    return true;
                }
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected final void refreshData() {
        super.refreshData();

        requestCached(new AttendanceIndexRequest(getApiClient(), new GetRequestParams(getUser())),
                "event:attendances");
    }

    @Override
    protected final boolean matchesRequest(String action) {
        return action.equals("event:attendances");
    }

    /**
     * Returns 1 when there are observations, 0 when the list is empty, and -1 for any other object
     * type.
     */
    @Override
    protected final int resolveState(WilmaObject object) {
        if (object instanceof AttendancesObject) {
            attendancesObject = (AttendancesObject) object;
            List list = new ArrayList();
            // The empty type string marks the "all marks" tab passed to AttendanceListFragment.
            list.add(new ExcuseOption(getString(R.string.tab_title_all_marks), ""));
            Attendances attendances = attendancesObject.getAttendances();
            List observations = attendances.getObservations();
            AttendanceMark mark;
            int i = 0;
            for (Object observation : observations) {
                mark = (AttendanceMark) observation;
                String type = mark.getTypeName();
                // Tabs are de-duplicated by exact type name in first-seen order. For example,
                // types A, B, A give the tabs all, A, B.
                if (!containsTab(list, type)) {
                    // This type name, compared ignoring case, gets a localized title instead of
                    // the raw name. Its tab type stays the raw name.
                    if (type.equalsIgnoreCase("Muu poissaolo")) {
                        list.add(new ExcuseOption(getString(R.string.tab_title_excuse_type_x), type));
                    } else {
                        list.add(new ExcuseOption(type, type));
                    }
                }
                // Counts the marks that need clearance; the count is used only for hasReport.
                i += mark.isRequiresClearance() ? 1 : 0;

            }

            pagerAdapter.setTabs(list);
            // The strip is rebound after the adapter changes so its tabs match the new list.
            tabLayout.setViewPager(viewPager);

            // For example, two marks needing clearance with isAllowSaveExcuse false still leave
            // the action hidden.
            hasReport = i > 0 && mayClearAbsences(attendances);
            // Null until the options menu has been created; in that case onCreateOptionsMenu
            // applies hasReport later.
            if (reportMenuItem != null) {
                reportMenuItem.setVisible(hasReport);
            }
            // Restores the page saved before recreation, or the one last selected.
            viewPager.setCurrentItem(currentPosition);

            return observations.isEmpty() ? 0 : 1;
        }

        return -1;
    }

    /**
     * Linear scan comparing each option's type with equals.
     */
    private static boolean containsTab(List list, String s) {
        for (Object aList : list) {
            ExcuseOption tabOption = (ExcuseOption) aList;
            if (tabOption.type.equals(s)) {
                return true;
            }
        }

        return false;
    }

    static boolean mayClearAbsences(Attendances attendances) {
        return attendances.isAllowSaveExcuse();
    }

    @Override
    public final TextOption getToolbarState() {
        return pageHelper;
    }

}
