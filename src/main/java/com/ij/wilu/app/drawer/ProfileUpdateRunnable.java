/*
 * Delayed step of an account switch. It passes the tapped user to the main activity after
 * DrawerClickListener has requested the drawer close.
 */
package com.ij.wilu.app.drawer;

import com.ij.wilma.api.user.User;

final class ProfileUpdateRunnable implements Runnable {
    private NavigationDrawerFragment fragment;
    private User user;

    ProfileUpdateRunnable(NavigationDrawerFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void run() {
        fragment.getMainActivity().onUserChanged(user);
    }
}
