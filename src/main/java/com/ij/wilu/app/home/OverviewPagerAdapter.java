/*
 * Supplies the overview's three tab pages and their icons. Position 1 is messages, position 2 is
 * exams, and position 0 or any other value is the schedule. getTabIcon follows the same mapping so
 * each tab's icon matches its page, and getCount fixes the tab count at three.
 */
package com.ij.wilu.app.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ij.wilu.app.widget.TabIconProvider;

final class OverviewPagerAdapter extends FragmentPagerAdapter implements TabIconProvider
{
    /**
     * The byte is ignored; it only separates this package-visible overload from the private
     * constructor.
     */
    OverviewPagerAdapter(final FragmentManager manager, final byte ignored)
    {
        this(manager);
    }

    private OverviewPagerAdapter(final FragmentManager manager)
    {
        super(manager);
    }

    @Override
    public final Fragment getItem(final int position)
    {
        ContentListFragment fragment;
        // Because of the default branch, an unexpected position yields a schedule page rather than
        // null.
        switch(position) {
            case 1:
                fragment = new MessagesListFragment();
                break;
            case 2:
                fragment = new ExamListFragment();
                break;
            default:
                fragment = new ScheduleWeekFragment();
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount()
    {
        return 3;
    }

    @Override
    public final int getTabIcon(final int position)
    {
        int drawable;
        switch(position) {
            case 1:
                drawable = 2130837607;
                break;
            case 2:
                drawable = 2130837620;
                break;
            default:
                drawable = 2130837627;
                break;
        }
        return drawable;
    }
}
