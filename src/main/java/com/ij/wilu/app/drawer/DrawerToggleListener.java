/*
 * Drawer toggle that also resets the account list and records that the user has opened the drawer.
 * Closing always returns the drawer to the navigation items. The first opening sets the fragment's
 * learned flag and saves it in default shared preferences, so setUpToolbar no longer opens the
 * drawer on its own.
 */
package com.ij.wilu.app.drawer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ij.wilu.R;
import com.cyralix.app.MainActivity;
import com.ij.wilu.app.list.DrawerToggle;

final class DrawerToggleListener extends DrawerToggle {
    private NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment fragment, MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerDescRes, int closeDrawerDescRes) {
        super(activity, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);

        // Drawer events can arrive while the fragment is not added, and showDefaultAccount touches
        // the fragment's header views.
        if(fragment.isAdded()) {
            fragment.showDefaultAccount();
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if(fragment.isAdded() && !fragment.learned) {
            fragment.learned = true;
            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
            // This key must match LEARNED_SHARED_PREFERENCE_KEY, which onCreate reads.
            sh.edit().putBoolean("navigation_drawer_learned", true).apply();
        }
    }
}
