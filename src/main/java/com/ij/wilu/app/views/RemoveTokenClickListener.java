/*
 * On click, takes its one recipient out of the token view and then closes the popup; the view,
 * item and popup are all bound at construction, so each popup needs its own listener.
 */
package com.ij.wilu.app.views;

import android.view.View;
import android.widget.PopupWindow;

import com.ij.wilu.app.message.ListItem;

/**
 * Removes the recipient shown in a token's detail popup and closes the popup.
 */
final class RemoveTokenClickListener implements View.OnClickListener {

    private final RecordCompleteTextView view;
    private final ListItem listItem;
    private final PopupWindow popover;

    RemoveTokenClickListener(RecordCompleteTextView view, ListItem listItem, PopupWindow popover) {
        this.view = view;
        this.listItem = listItem;
        this.popover = popover;
    }

    @Override
    public void onClick(View v) {
        view.removeObject(listItem);
        popover.dismiss();
    }
}
