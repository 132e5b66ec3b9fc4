/*
 * Handles taps on the "show all" action of the lesson-note section built by GroupDetailFragment.
 * It replaces the main activity's content frame with the full lesson-note list for the owner's
 * group, and adds the change to the back stack so Back returns to the group detail.
 */
package com.ij.wilu.app.groups;

import android.view.View;

import com.cyralix.app.R;

/**
 * Listener for "Show all"-click from Lesson notes-view
 */
final class LessonNotesClickListener implements View.OnClickListener {
    // Owner
    private GroupDetailFragment owner;

    /**
     * Constructor
     *
     * @param owner GroupDetailFragment
     */
    LessonNotesClickListener(GroupDetailFragment owner) {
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
                        LessonNotesFragment.newInstance(owner.group)
                )
                .addToBackStack(null)
                .commit();
    }
}
