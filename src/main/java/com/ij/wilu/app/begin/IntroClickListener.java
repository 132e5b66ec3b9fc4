/*
 * Moves from the intro screen to the welcome login form by replacing the content of
 * fragment_container. The transaction is not added to the back stack.
 */
package com.ij.wilu.app.begin;

import android.view.View;

import com.ij.wilu.R;

final class IntroClickListener implements View.OnClickListener {
    private IntroFragment fragment;

    IntroClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new WelcomeFragment()).commit();
    }
}
