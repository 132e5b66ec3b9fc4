/*
 * Closes the exam detail overlay when its dismiss button is tapped, by popping the activity's
 * fragment back stack.
 */
package com.ij.wilu.app.exams;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private ExamDetailFragment fragment;

    DismissClickListener(ExamDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

}
