/*
 * Posted to the drawer layout so the toggle's syncState runs later, matching the icon to the
 * drawer state.
 */
package com.ij.wilu.app.begin;

final class DrawerSyncRunnable implements Runnable {
    private NavigationDrawerFragment2 fragment;

    DrawerSyncRunnable(NavigationDrawerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.drawerToggle.syncState();
    }
}
