/*
 * Holds the text views of one exam row so the adapter can fill them without repeated lookups.
 */
package com.ij.wilu.app.exams;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralix.app.R;

public final class ExamViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public TextView subjectView;

    public TextView teacherView;

    public TextView roomView;

    public TextView dateView;

    public ExamViewHolder(View view) {
        super(view);

        nameView = (TextView) view.findViewById(R.id.textview_course);
        // The field names differ from the ids: subjectView shows the grade and roomView the info
        // text, which is how ExamAdapter fills them.
        subjectView = (TextView) view.findViewById(R.id.textview_grade);
        teacherView = (TextView) view.findViewById(R.id.textview_teacher);
        roomView = (TextView) view.findViewById(R.id.textview_info);
        dateView = (TextView) view.findViewById(R.id.textview_time);
    }
}
