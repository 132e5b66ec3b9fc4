/*
 * Supplies the exam tabs to a view pager, with one page per title. Each page is an exam list for
 * the shared group, and every page gets the same width fraction.
 */
package com.ij.wilu.app.exams;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ij.wilma.api.groups.Group;

final class ExamPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    private float pageWidth;

    private Group group;

    ExamPagerAdapter(FragmentManager fm, String[] titles, float pageWidth, Group group) {
        super(fm);

        this.titles = titles;
        this.pageWidth = pageWidth;
        this.group = group;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 becomes the upcoming list and every later position the completed list, so a third
        // title would repeat the completed tab.
        return ExamListFragment.newInstance(position > 0 ? 1 : 0, group);
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
