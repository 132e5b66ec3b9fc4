/*
 * Editor action listener on the username field that moves focus to the password field when the
 * keyboard's Next action is used.
 */
package com.ij.wilu.app.begin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Moves focus from the username field to the password field.
 */
final class UsernameFieldActionListener implements TextView.OnEditorActionListener {
    private LoginFragment activity;

    UsernameFieldActionListener(final LoginFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {
        // Only Next is consumed; other actions return false so default handling runs, and the
        // target is LoginFragment's protected passwordField.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Focus to password field
            activity.passwordField.requestFocus();
            handled = true;
        }

        return handled;
    }
}
