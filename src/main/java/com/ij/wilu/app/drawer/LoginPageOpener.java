/*
 * Action for the drawer's server entry. It opens the current user's server URL with "/login"
 * appended, through a view intent.
 */
package com.ij.wilu.app.drawer;

import android.content.Intent;
import android.net.Uri;

final class LoginPageOpener implements Runnable {
    private NavigationDrawerFragment fragment;

    LoginPageOpener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getWiluUser().getAuthUser().getServerUrl() + "/login"));
        fragment.startActivity(i);
    }
}
