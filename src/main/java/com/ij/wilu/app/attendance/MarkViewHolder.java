/*
 * Caches the views of an attendance mark row for binding.
 */
package com.ij.wilu.app.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ij.wilu.R;
import com.ij.wilu.app.views.CheckableRelativeLayout;

public final class MarkViewHolder extends RecyclerView.ViewHolder
{
    public CheckableRelativeLayout rootLayout;
    public CheckableCircleView circle;
    public TextView initialText;
    public TextView titleText;
    public TextView noteText;
    public TextView subtitleText;

    MarkViewHolder(View view)
    {
        super(view);
        // The row root must be a CheckableRelativeLayout, and the initial text is looked up inside
        // the circle view, so in the layout it must be a descendant of the circle.
        rootLayout = (CheckableRelativeLayout) view;
        circle = (CheckableCircleView) view.findViewById(R.id.circle);
        initialText = (TextView) circle.findViewById(R.id.initial_text);
        subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
        titleText = (TextView) view.findViewById(R.id.title_text);
        noteText = (TextView) view.findViewById(R.id.note_text);
    }
}
