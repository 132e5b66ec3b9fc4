/*
 * Handles taps on the toolbar navigation icon while the drawer indicator is off by passing them to
 * the host activity's Up handling.
 */
package com.ij.wilu.app.begin;

import android.view.View;

final class DrawerNavClickListener implements View.OnClickListener {
    private NavigationDrawerFragment2 fragment;

    DrawerNavClickListener(NavigationDrawerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((MainBeginActivity) fragment.getActivity()).onSupportNavigateUp();
    }
}
