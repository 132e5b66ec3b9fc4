/*
 * Click listener that calls onRetry on the fragment it was built with. ViewSwitcherFragment
 * attaches it to the retry text of its stub view.
 */
package com.cyralix.app;

import android.view.View;

final class ParentClickListener implements View.OnClickListener {

    private ViewSwitcherFragment fragment;

    ParentClickListener(ViewSwitcherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onRetry();
    }
}
