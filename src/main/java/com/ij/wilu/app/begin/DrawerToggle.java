package com.ij.wilu.app.begin;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ij.wilu.R;

final class DrawerToggle extends android.support.v7.a.s {
    private NavigationDrawerFragment2 fragment;

    DrawerToggle(NavigationDrawerFragment2 fragment, Activity drawerActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(drawerActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.fragment = fragment;
    }

    @Override
    public final void b(View drawerView) {
        super.b(drawerView);
        if (fragment.m()) {
            fragment.h().a();
            // no extra drawer listener is ever attached
            android.support.v4.widget.p drawerListener = null;
            if (drawerListener != null) {
                drawerListener.b(drawerView);
            }
        }
    }

    @Override
    public final void a(View drawerView) {
        super.a(drawerView);
        if (fragment.m()) {
            fragment.h().a();
            android.support.v4.widget.p drawerListener = null;
            if (drawerListener != null) {
                drawerListener.a(drawerView);
            }
        }
    }

    @Override
    public final void a(int newState) {
        super.a(newState);
        android.support.v4.widget.p drawerListener = null;
        if (drawerListener != null) {
            drawerListener.a(newState);
        }
    }

    @Override
    public final void a(View drawerView, float slideOffset) {
        super.a(drawerView, slideOffset);
        android.support.v4.widget.p drawerListener = null;
        if (drawerListener != null) {
            drawerListener.a(drawerView, slideOffset);
        }
    }
}
