/*
 * Editor action listener on the server field that moves focus to the username field when the
 * keyboard's Next action is used.
 */
package com.ij.wilu.app.begin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Moves focus from the server field to the username field.
 */
final class ServerFieldActionListener implements TextView.OnEditorActionListener {
    private LoginFragment activity;

    ServerFieldActionListener(final LoginFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {

        // Only Next is consumed; other actions return false so the framework's default handling
        // still runs.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Focus to username field
            activity.usernameField.requestFocus();
            handled = true;
        }

        return handled;
    }
}
