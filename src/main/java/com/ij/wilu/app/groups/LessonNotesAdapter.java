/*
 * Binds lesson notes to rows of the full lesson-note list. A note without a lesson name shows its
 * date as the title and hides the separate date view. Otherwise, the title is a formatted string
 * built from the lesson name, and the date appears in its own view. A note with empty text hides
 * the note view.
 */
package com.ij.wilu.app.groups;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.groups.LessonNote;
import com.cyralix.app.R;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.FilterableListAdapter;

final class LessonNotesAdapter extends FilterableListAdapter {
    private Context context;
    private LayoutInflater inflater;

    LessonNotesAdapter(Context context) {
        super();

        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate item view
        View view = inflater.inflate(R.layout.list_item_lesson_note, parent, false);

        return new LessonNoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LessonNoteViewHolder vh = (LessonNoteViewHolder) holder;

        final LessonNote note = (LessonNote) getItem(position);

        // Both branches set the date view's visibility because rows are recycled; otherwise a date
        // hidden for an earlier note would stay hidden.
        if (TextUtils.isEmpty(note.getLesson())) {
            vh.titleView.setText(DateFormats.formatShortDate(note.getDate()));
            vh.dateView.setVisibility(View.GONE);
        } else {
            vh.titleView.setText(context.getResources().getString(
                    R.string.groups_detail_lessonnotes_title, note.getLesson()));
            vh.dateView.setText(DateFormats.formatShortDate(note.getDate()));
            vh.dateView.setVisibility(View.VISIBLE);
        }

        // Visibility is set both ways for the same recycling reason as the date view above.
        if (note.getNote().isEmpty()) {
            // Hide empty view
            vh.noteView.setVisibility(View.GONE);
        } else {
            // Show after hiding
            vh.noteView.setVisibility(View.VISIBLE);
        }
        // Text is set even when the view is hidden, so a recycled row never keeps an older note's
        // text.
        vh.noteView.setText(note.getNote());

        vh.teacherView.setText(note.getTeacher().getName());

        // Set content transition name
        ViewCompat.setTransitionName(vh.itemView, "lessonnotes:note:" + note.getNote());

    }

}
