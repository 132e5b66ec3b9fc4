/*
 * Shows one exam as an overlay above the list. The exam comes in as a parcelable argument and is
 * read back in onCreate. onCreateView finds the views and makes taps on the root or the dismiss
 * button pop the back stack. onActivityCreated fills in the title and one icon row per non-empty
 * detail. Entering fades the background and slides the content in, and leaving reverses both.
 */
package com.ij.wilu.app.exams;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ij.wilma.api.exams.Exam;
import com.cyralix.app.DataFragment;
import com.cyralix.app.R;
import com.ij.wilu.app.api.ApiTextUtils;
import com.ij.wilu.app.list.DateFormats;

public final class ExamDetailFragment extends DataFragment {

    private TransitionDrawable background;

    private View contentView;

    private View dismissButton;

    private TextView titleView;

    private ViewGroup detailsContainer;

    private LayoutInflater layoutInflater;

    private Exam exam;

    public static ExamDetailFragment newInstance(Exam exam) {
        ExamDetailFragment fragment = new ExamDetailFragment();
        Bundle args = new Bundle();
        // onCreate reads the exam back with this same key, so changing one without the other
        // leaves exam null.
        args.putParcelable("args:exam:event", exam);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exam = getArguments().getParcelable("args:exam:event");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;

        View view = inflater.inflate(R.layout.fragment_exam_detail, container, false);

        // The layout's background must be a TransitionDrawable for this cast to work; its
        // transition runs forward on entry and in reverse on exit.
        background = (TransitionDrawable) view.getBackground();

        contentView = view.findViewById(android.R.id.content);
        view.setOnClickListener(new RootClickListener(this));

        dismissButton = contentView.findViewById(R.id.dismiss_button);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        titleView = (TextView) contentView.findViewById(R.id.textview_title);

        detailsContainer = (ViewGroup) contentView.findViewById(R.id.container_details);

        return view;
    }

    @Override
    protected boolean matchesRequest(String requestKey) {
        // No request key belongs to this fragment, since all its data comes from the argument.
        return false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter) {
            // empty animation that only keeps the fragment alive while the content slides out
            Animation animation = new TranslateAnimation(0, 0, 0, 0);

            if (contentView != null) {
                final Animation outAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.translate_dialog_exit);
                contentView.startAnimation(outAnimation);

                // Copying the exit animation's duration makes the fragment's removal wait until
                // the content slide has finished.
                animation.setDuration(outAnimation.getDuration());
            }

            if (background != null) {
                // Without a content view the duration stays at zero, so the background snaps back
                // at once.
                background.reverseTransition((int) animation.getDuration());
            }

            return animation;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView.setText(exam.getCourse());
        addDetailRow(R.drawable.ic_event, ApiTextUtils.capitalize(DateFormats.weekdayFullDate.format(exam.getDate())));

        String gradeText = null;
        // When both grades are set they are joined with a comma, so "9" and "good" give "9, good".
        // With only one set, it is used alone. With neither, gradeText stays null and no row is
        // added.
        if (!TextUtils.isEmpty(exam.getGrade()) && !TextUtils.isEmpty(exam.getVerbalGrade())) {
            gradeText = exam.getGrade() + ", " + exam.getVerbalGrade();
        } else if (!TextUtils.isEmpty(exam.getGrade())) {
            gradeText = exam.getGrade();
        } else if (!TextUtils.isEmpty(exam.getVerbalGrade())) {
            gradeText = exam.getVerbalGrade();
        }

        if (!TextUtils.isEmpty(gradeText)) {
            addDetailRow(R.drawable.ic_star, gradeText);
        }

        addDetailRow(R.drawable.ic_location_on, exam.getInfo());
        addDetailRow(R.drawable.ic_teacher, exam.getTeacherNames());

        // On first creation the background fades over 400 ms and the content slides in. After a
        // restore the transition jumps to its end in 0 ms and no slide runs, so recreation does
        // not replay the entrance.
        if (savedInstanceState == null) {
            background.startTransition(400);

            contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.translate_dialog_enter));
        } else {
            background.startTransition(0);
        }
    }

    private void addDetailRow(int iconRes, String text) {
        // Empty or null text adds no row, so callers can pass optional fields without checking
        // them first.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        View row = layoutInflater.inflate(R.layout.list_item_detail, detailsContainer, false);

        ImageView icon = (ImageView) row.findViewById(R.id.imageview_icon);
        TextView textview = (TextView) row.findViewById(R.id.textview_text);

        icon.setImageResource(iconRes);
        textview.setText(text);

        detailsContainer.addView(row);
    }

}
