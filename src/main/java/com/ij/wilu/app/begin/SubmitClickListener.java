/*
 * Submit button handler that passes the fragment's password field text to checkPassword, the same
 * check the Done key uses.
 */
package com.ij.wilu.app.begin;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private PasswordFragment fragment;

    SubmitClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.checkPassword(fragment.passwordField.getText());
    }
}
