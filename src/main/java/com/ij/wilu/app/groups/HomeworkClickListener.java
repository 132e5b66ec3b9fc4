/*
 * Handles taps on the "show all" action of the homework section built by GroupDetailFragment. It
 * replaces the main activity's content frame with a homework screen for the owner's group, and
 * adds the change to the back stack so Back returns to the group detail.
 */
package com.ij.wilu.app.groups;

import android.view.View;

import com.cyralix.app.R;
import com.ij.wilu.app.homework.HomeworkFragment;

/**
 * Listener for "Show all"-click from Homework-view
 */
final class HomeworkClickListener implements View.OnClickListener {
    // Owner
    private GroupDetailFragment owner;

    /**
     * Constructor
     *
     * @param owner GroupDetailFragment
     */
    HomeworkClickListener(GroupDetailFragment owner) {
        // The fragment is kept rather than the group, so owner.group is read only when the tap
        // happens.
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Replace current fragment
        owner.getMainActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.content_frame,
                        HomeworkFragment.newInstance(owner.group)
                )
                .addToBackStack(null)
                .commit();
    }
}
