/*
 * When run, builds a view intent for the Google Play details page of the app's own package and
 * starts it from the fragment.
 */
package com.ij.wilu.app.drawer;

import android.content.Intent;
import android.net.Uri;

final class FeedbackOpener implements Runnable {
    private NavigationDrawerFragment fragment;

    FeedbackOpener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The package name is read through the fragment's activity, so this needs the fragment to
        // be attached.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName()));
        fragment.startActivity(i);
    }
}
