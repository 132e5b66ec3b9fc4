/*
 * Posted by setUpToolbar. It syncs whichever toggle the fragment holds when it runs with the
 * current drawer state.
 */
package com.ij.wilu.app.drawer;

final class SyncToggleRunnable implements Runnable {
    private NavigationDrawerFragment fragment;

    SyncToggleRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.drawerToggle.syncState();
    }
}
