/*
 * Back-stack listener that, on every change, makes MainActivity refresh its back-stack listeners
 * first and then update the drawer indicator.
 */
package com.cyralix.app;

import android.support.v4.app.FragmentManager;

final class MainBackStackListener implements FragmentManager.OnBackStackChangedListener {

    private MainActivity mainActivity;

    MainBackStackListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onBackStackChanged() {
        mainActivity.refreshBackStackListeners();
        mainActivity.updateDrawerIndicator();
    }
}
