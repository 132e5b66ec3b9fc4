/*
 * Holds the four text views of one lesson-note row so LessonNotesAdapter can fill them on each
 * bind without looking them up again.
 */
package com.ij.wilu.app.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralix.app.R;

public final class LessonNoteViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView noteView;
    public TextView teacherView;
    public TextView dateView;

    public LessonNoteViewHolder(View view) {
        super(view);

        // Init views
        titleView = (TextView) view.findViewById(R.id.lessonnote_title);
        // These ids come from the full-list row layout, not from the weekly preview rows in
        // GroupDetailFragment.
        noteView = (TextView) view.findViewById(R.id.lessonnote_note);
        teacherView = (TextView) view.findViewById(R.id.lessonnote_teacher);
        dateView = (TextView) view.findViewById(R.id.lessonnote_date);
    }
}
