/*
 * Drawer toggle that keeps the base icon and state handling and also rebuilds the host's options
 * menu when the drawer fully opens or closes. The menu is invalidated only while the owning
 * fragment is added, because only then does getActivity return its host. Slide and state callbacks
 * pass straight to the base class.
 */
package com.ij.wilu.app.begin;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ij.wilu.R;

final class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    /**
     * Owning fragment; isAdded is checked on it before its activity is used.
     */
    private NavigationDrawerFragment2 fragment;

    DrawerToggle(NavigationDrawerFragment2 fragment, Activity drawerActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(drawerActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // The base call runs first so the toggle's icon state is updated before the menu is
        // rebuilt.
        super.onDrawerClosed(drawerView);
        if (fragment.isAdded()) {
            // Rebuilds the options menu so its items can reflect that the drawer is now closed.
            fragment.getActivity().supportInvalidateOptionsMenu();
            // no extra drawer listener is ever attached
            DrawerLayout.DrawerListener drawerListener = null;
            if (drawerListener != null) {
                drawerListener.onDrawerClosed(drawerView);
            }
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (fragment.isAdded()) {
            // Same menu rebuild as on close, now for the open drawer.
            fragment.getActivity().supportInvalidateOptionsMenu();
            DrawerLayout.DrawerListener drawerListener = null;
            if (drawerListener != null) {
                drawerListener.onDrawerOpened(drawerView);
            }
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
        DrawerLayout.DrawerListener drawerListener = null;
        if (drawerListener != null) {
            drawerListener.onDrawerStateChanged(newState);
        }
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // The base call keeps the indicator's animation in step with the drag offset.
        super.onDrawerSlide(drawerView, slideOffset);
        DrawerLayout.DrawerListener drawerListener = null;
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawerView, slideOffset);
        }
    }
}
