/*
 * Handles taps on the "show all" action of the exams section built by GroupDetailFragment. It
 * replaces the main activity's content frame with an exam tab screen for the owner's group, and
 * adds the change to the back stack so Back returns to the group detail.
 */
package com.ij.wilu.app.groups;

import android.view.View;

import com.cyralix.app.R;
import com.ij.wilu.app.exams.ExamTabsFragment;

/**
 * Listener for "Show all"-click from Exams-view
 */
final class ExamsClickListener implements View.OnClickListener {
    // Owner
    private GroupDetailFragment owner;

    /**
     * Constructor
     *
     * @param owner GroupDetailFragment
     */
    ExamsClickListener(GroupDetailFragment owner) {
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
                        ExamTabsFragment.newInstance(owner.group)
                )
                .addToBackStack(null)
                .commit();
    }
}
