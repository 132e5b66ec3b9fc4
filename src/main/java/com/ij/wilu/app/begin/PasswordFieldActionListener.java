/*
 * Editor action listener for the password field that treats the keyboard's Done action as a login
 * request.
 */
package com.ij.wilu.app.begin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Attempts login when the password field is done.
 */
final class PasswordFieldActionListener implements TextView.OnEditorActionListener {
    private LoginFragment activity;

    PasswordFieldActionListener(final LoginFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {
        // Returning true only for Done marks the action as consumed; any other action id,
        // including Next, returns false and gets default handling.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Login user when pressed enter.
            activity.attemptLogin();
            handled = true;
        }
        return handled;
    }
}
