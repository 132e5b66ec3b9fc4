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
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Replace current fragment
        owner.getMainActivity().b()
                .a()
                .b(
                        R.id.main_fragment_container,
                        LessonNotesFragment.newInstance(owner.group)
                )
                .a((String) null)
                .a();
    }
}
