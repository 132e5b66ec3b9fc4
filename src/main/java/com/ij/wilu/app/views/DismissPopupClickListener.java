package com.ij.wilu.app.views;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes a token's detail popup of a {@link RecordCompleteTextView}.
 */
final class DismissPopupClickListener implements View.OnClickListener {

    private final PopupWindow popover;

    DismissPopupClickListener(RecordCompleteTextView view, PopupWindow popover) {
        this.popover = popover;
    }

    @Override
    public void onClick(View v) {
        popover.dismiss();
    }
}
