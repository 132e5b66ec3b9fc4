/*
 * Appends the clicked key's label text to the fragment's pin and redraws the indicators.
 */
package com.ij.wilu.app.begin;

import android.view.View;
import android.widget.TextView;

final class DigitClickListener implements View.OnClickListener {
    private PinPadFragment fragment;

    DigitClickListener(PinPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Input stops at four digits and later taps are ignored; reaching exactly four hands the
        // pin to onPinEntered once.
        if (fragment.pin.length() != 4) {
            fragment.updateIndicators(fragment.pin = fragment.pin + ((TextView) v).getText().toString());
            if (fragment.pin.length() == 4) {
                fragment.onPinEntered(fragment.pin);
            }
        }
    }
}
