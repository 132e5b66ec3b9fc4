/*
 * Click handler that forwards each click to MainBeginActivity.handleClick, whichever view was
 * clicked.
 */
package com.ij.wilu.app.begin;

import android.view.View;

final class MainBeginClickListener implements View.OnClickListener {
    private MainBeginActivity activity;
    
    MainBeginClickListener(final MainBeginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        activity.handleClick();
    }
}
