/*
 * Click handler bound to the pin pad's backspace view; a click runs the fragment's onPinComplete
 * hook.
 */
package com.ij.wilu.app.begin;

import android.view.View;

final class BackspaceClickListener implements View.OnClickListener {
    private PinPadFragment fragment;

    BackspaceClickListener(PinPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onPinComplete();
    }
}
