/*
 * Opens the detail overlay for a tapped exam row, reading the exam from the list fragment's
 * adapter.
 */
package com.ij.wilu.app.exams;

import android.view.View;

import com.ij.wilma.api.exams.Exam;
import com.cyralix.app.R;
import com.ij.wilu.app.list.ItemClickListener;

class ExamClickListener implements ItemClickListener {

    private ExamListFragment listFragment;

    ExamClickListener(ExamListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Exam exam = (Exam) listFragment.adapter.getItem(position);

        // The detail is added over the content frame instead of replacing it, and is put on the
        // back stack so one pop removes it.
        listFragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content_frame,
                ExamDetailFragment.newInstance(exam)).addToBackStack(null).commit();
    }

}
