/*
 * Submits the password when the keyboard's Done action fires. Returning false leaves the
 * framework's default handling of the action in place.
 */
package com.ij.wilu.app.begin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordEditorListener implements TextView.OnEditorActionListener {
    private PasswordFragment fragment;

    PasswordEditorListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.checkPassword(v.getText());
        }
        return false;
    }
}
