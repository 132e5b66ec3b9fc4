package com.ij.wilu.app.groups;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ij.wilma.api.exams.SimpleExam;
import com.ij.wilma.api.groups.Group;
import com.ij.wilma.api.groups.Homework;
import com.ij.wilma.api.groups.LessonNote;
import com.ij.wilma.api.groups.Teacher;
import com.cyralix.app.R;
import com.cyralix.app.ViewSwitcherFragment;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.widget.SimpleItemView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class GroupDetailFragment extends ViewSwitcherFragment {
    Group group;

    private static String GROUP_ARG = "group";
    private Calendar today = DateFormats.startOfDayCalendar(new Date());

    private TextView titleView;
    private TextView subtitleView;
    private TextView teachersView;
    private TextView datesView;
    private LinearLayoutCompat itemsContainer;
    private ScrollView scrollView;

    private TextOption progressState;

    /**
     * Launcher method
     */
    public static GroupDetailFragment newInstance(Group group) {
        GroupDetailFragment fragment = new GroupDetailFragment();

        // Create arguments
        Bundle args = new Bundle();
        args.putParcelable(GROUP_ARG, group);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            group = getArguments().getParcelable(GROUP_ARG);
        }

        progressState = new TextOption("", 6);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_group_detail, container, false);

        // Find views to use up later on
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        scrollView = (ScrollView) view.findViewById(android.R.id.content);

        setSecondaryView(toolbar);
        setPrimaryView(scrollView);

        // Set content transition name
        ViewCompat.setTransitionName(view, "group:header:" + group.getGroupId());

        titleView = (TextView) view.findViewById(R.id.group_detail_name);
        subtitleView = (TextView) view.findViewById(R.id.groups_list_item_subtitle);
        teachersView = (TextView) view.findViewById(R.id.group_detail_teachers);
        datesView = (TextView) view.findViewById(R.id.group_detail_dates);
        itemsContainer = (LinearLayoutCompat) view.findViewById(R.id.group_items_container);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Group group = this.group;
        this.group = group;

        if (getView() != null) {
            // Set contents for detail-view
            titleView.setText(group.getName());
            subtitleView.setText(group.getCaption());

            // Print teachers
            TextView teachers = teachersView;
            List<Teacher> temp = group.getTeachers();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < temp.size(); i++) {
                sb.append(temp.get(i).getName());

                // Separate teachers with comma
                if (i != temp.size() - 1) {
                    sb.append(", ");
                }
            }
            teachers.setText(sb.toString());

            // Print dates to view
            TextView dates = datesView;
            String d = DateFormats.formatShortDate(group.getStartDate());
            if (group.getEndDate() != null) {
                d = d + " - " + DateFormats.formatShortDate(group.getEndDate());
            }
            dates.setText(d);

            // Clear container for views
            itemsContainer.removeAllViews();

            // Add homework
            addHomework(group.getHomework());

            // Add lesson notes
            addLessonNotes(group.getDiary());

            // Add exams
            addExams(group.getExams());

        }
    }


    /**
     * Inflates a SimpleItemView and adds it to the items container
     *
     * @return the added SimpleItemView
     */
    private SimpleItemView addItemView() {
        ViewGroup container = itemsContainer;

        // Inflate custom view
        SimpleItemView itemView =
                (SimpleItemView) LayoutInflater
                        .from(getActivity())
                        .inflate(
                                R.layout.list_item_simple_item_view,
                                container,
                                false
                        );

        // Add it to view
        container.addView(itemView);

        return itemView;
    }


    /**
     * Adds Lesson notes of this week
     */
    private void addLessonNotes(List<LessonNote> diary) {
        // Container
        SimpleItemView container = addItemView();
        container.setTitle(getString(R.string.groups_detail_diary));
        container.setActionText(getString(R.string.groups_detail_diary_show_all));
        container.setActionClickListener(new LessonNotesClickListener(this));

        // Define text variables
        final String general = getString(R.string.groups_detail_diary_lesson_note);
        final String common = getString(R.string.groups_detail_diary_lesson);
        final String defaultTitle = getString(R.string.groups_detail_diary_lesson_note_empty);

        // Get calendar for comparison
        Calendar calendar = Calendar.getInstance();

        // Fill with data from Diary
        for (LessonNote note : diary) {
            // Skip notes without lesson and note text
            if (note.getLesson().length() != 0 || note.getNote().length() != 0) {
                calendar.setTime(note.getDate());
                // Only if weeks AND years match up, add LessonNote
                if (isSameWeek(today, calendar)) {
                    // Get ItemView
                    View view = LayoutInflater.from(getActivity())
                            .inflate(
                                    R.layout.list_item_lesson_notes,
                                    container,
                                    false
                            );

                    // Get views
                    TextView title = (TextView) view.findViewById(R.id.group_lessonnote_title);
                    TextView body = (TextView) view.findViewById(R.id.group_lessonnote_note);
                    TextView teacher = (TextView) view.findViewById(R.id.group_lessonnote_teacher);
                    TextView date = (TextView) view.findViewById(R.id.group_lessonnote_date);

                    // Set title for group note
                    String t = note.getLesson().contains("-") ? general + " " + note.getLesson() : common + " " + note.getLesson();
                    title.setText(t);

                    // Set content and add note to view
                    body.setText((note.getNote().length() == 0) ? defaultTitle : note.getNote());
                    teacher.setText(note.getTeacher().getName());
                    date.setText(DateFormats.formatShortDate(note.getDate()));
                    container.addView(view);
                }
            }
        }
    }


    /**
     * Adds homework views
     */
    private void addHomework(List<Homework> homeworkList) {
        // Container
        SimpleItemView container = addItemView();
        container.setTitle(getString(R.string.groups_detail_homework));
        container.setActionText(getString(R.string.generic_show_all));
        container.setActionClickListener(new HomeworkClickListener(this));

        // Fill with data from Homework
        Calendar comparison = Calendar.getInstance();
        for (int i = 0; i < homeworkList.size(); i++) {
            // Get next homework
            Homework homework = homeworkList.get(i);

            // Only if week AND year match up, add homework
            comparison.setTime(homework.getDate());
            if (isSameWeek(today, comparison)) {
                // Get ItemView
                View view = LayoutInflater.from(getActivity())
                        .inflate(
                                R.layout.list_item_homework,
                                container,
                                false
                        );

                // Get views
                TextView body = (TextView) view.findViewById(R.id.group_homework_homework);
                TextView date = (TextView) view.findViewById(R.id.group_homework_date);

                // Set data to views and add view to container
                body.setText(homework.getText());
                date.setText(DateFormats.formatShortDate(homework.getDate()));
                container.addView(view);
            }
        }
    }


    /**
     * Checks if two calendars represent the same week in the year
     *
     * @param c1 Calendar 1
     * @param c2 Calendar 2
     * @return true, if the same week/year. False otherwise.
     */
    private static boolean isSameWeek(Calendar c1, Calendar c2) {
        return (
                // Week
                (c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)) &&
                        // Year
                        (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                        // Less than a week apart: the last days of December may be in week 1
                        && (Math.abs(c1.getTimeInMillis() - c2.getTimeInMillis()) < DateUtils.WEEK_IN_MILLIS)
        );
    }


    /**
     * Adds upcoming exams to group details view
     *
     * @param exams List of all exams that relate to this group
     */
    private void addExams(List<SimpleExam> exams) {
        // Container
        SimpleItemView container = addItemView();
        container.setTitle(getString(R.string.exams_upcoming_title));
        container.setActionText(getString(R.string.groups_detail_exams_show_all));
        container.setActionClickListener(new ExamsClickListener(this));

        // Fill with data from Exams
        for (SimpleExam exam : exams) {
            if (exam.getDate().getTime() >= today.getTimeInMillis()) {
                // Get ItemView
                View view = LayoutInflater.from(getActivity())
                        .inflate(
                                R.layout.list_item_group_upcoming_exams,
                                container,
                                false
                        );

                // Get views
                TextView title = (TextView) view.findViewById(R.id.group_upcoming_exam_title);
                TextView timeLeft = (TextView) view.findViewById(R.id.group_upcoming_exam_time_left);
                TextView info = (TextView) view.findViewById(R.id.group_upcoming_exam_info);
                TextView date = (TextView) view.findViewById(R.id.group_upcoming_exam_date);

                // Set data to views and add view to container
                title.setText(exam.getName());
                timeLeft.setVisibility(View.GONE);
                info.setText(exam.getInfo());
                date.setText(DateFormats.formatShortDate(exam.getDate()));
                container.addView(view);
            }
        }
    }


    protected void onCloseRequested() {
        removeFragment();
    }


    @Override
    public TextOption getToolbarState() {
        return progressState;
    }
}
