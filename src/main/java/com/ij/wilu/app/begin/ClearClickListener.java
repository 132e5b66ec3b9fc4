/*
 * Clears the pin pad: the empty string resets the stored pin, greys every indicator and hides the
 * backspace view.
 */
package com.ij.wilu.app.begin;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    private PinPadFragment fragment;

    ClearClickListener(PinPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.updateIndicators("");
    }
}
