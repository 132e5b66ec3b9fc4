/*
 * Forwards each fragment back stack change to MainBeginActivity so the Up arrow in the action bar
 * follows the stack depth.
 */
package com.ij.wilu.app.begin;

final class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    private MainBeginActivity activity;

    BackStackListener(MainBeginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        activity.updateNavigationIcon();
    }
}
