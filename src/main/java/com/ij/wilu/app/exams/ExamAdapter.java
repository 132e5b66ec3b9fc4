/*
 * Binds exams from the filterable list adapter to list rows. Each row is inflated from the exam
 * item layout and wrapped in an ExamViewHolder. It is then filled from the Exam at that position,
 * and the info and grade lines are hidden when their text is empty.
 */
package com.ij.wilu.app.exams;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.exams.Exam;
import com.cyralix.app.R;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.FilterableListAdapter;

final class ExamAdapter extends FilterableListAdapter {

    private Context context;

    private LayoutInflater inflater;

    ExamAdapter(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row unattached, because the RecyclerView attaches it itself; the
        // parent still supplies its layout params.
        View view = inflater.inflate(R.layout.list_item_exam, parent, false);

        ExamViewHolder holder = new ExamViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamViewHolder viewHolder = (ExamViewHolder) holder;

        Exam exam = (Exam) getItem(position);

        // Visibility is set in both branches because holders are recycled, so a row hidden for one
        // exam must be shown again for the next.
        if (exam.getInfo().isEmpty()) {
            viewHolder.roomView.setVisibility(View.GONE);
        } else {
            viewHolder.roomView.setVisibility(View.VISIBLE);
        }

        if (exam.getGrade().isEmpty()) {
            viewHolder.subjectView.setVisibility(View.GONE);
        } else {
            viewHolder.subjectView.setVisibility(View.VISIBLE);
        }

        viewHolder.nameView.setText(exam.getCourse());
        viewHolder.subjectView.setText(exam.getGrade());
        viewHolder.teacherView.setText(exam.getTeacherNames());
        viewHolder.roomView.setText(exam.getInfo());
        viewHolder.dateView.setText(DateFormats.formatShortDate(exam.getDate()));
    }

}
