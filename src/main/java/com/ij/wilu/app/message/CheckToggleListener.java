/*
 * Keeps the collated-replies checkbox enabled only while the show-recipients checkbox is checked,
 * reading the fragment's field on every toggle.
 */
package com.ij.wilu.app.message;

import android.widget.CompoundButton;

final class CheckToggleListener implements CompoundButton.OnCheckedChangeListener {

    private ComposeFragment f;

    CheckToggleListener(ComposeFragment f) {
        this.f = f;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        f.collatedRepliesCheck.setEnabled(isChecked);
    }

}
