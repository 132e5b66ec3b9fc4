/*
 * Button click handler that forwards every click to LoginFragment.attemptLogin, which does the
 * field checks and starts the login.
 */
package com.ij.wilu.app.begin;

import android.view.View;

/**
 * Attempt login when login button is clicked.
 */
final class LoginClickListener implements View.OnClickListener {
    private LoginFragment activity;

    LoginClickListener(final LoginFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(final View view) {
        activity.attemptLogin();
    }
}
