/*
 * Lists upcoming exams on an overview tab. It requests the cached overview under "event:overview"
 * and turns each result into one inflated row per exam dated today or later. resolveState rebuilds
 * the list from scratch each time and returns 1 when rows exist, 0 when there are none, and -1
 * when the data is not an overview. Each exam's teachers are shown as one comma-joined string.
 */
package com.ij.wilu.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.exams.Exam;
import com.ij.wilma.api.groups.Teacher;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.overview.OverviewRequest;
import com.ij.wilu.app.list.DateFormats;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ExamListFragment extends ContentListFragment
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Listens on the same tag that refreshData requests under, so results of that request
        // reach this fragment.
        this.registerEventReceiver("event:overview");
    }

    @Override
    protected final void refreshData()
    {
        super.refreshData();
        this.requestCached(new OverviewRequest(this.getApiClient(), new GetRequestParams(getUser())), "event:overview");
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.setEmptyText(this.getString(2131493049));
    }

    @Override
    protected final boolean matchesRequest(final String requestTag)
    {
        return requestTag.equals("event:overview");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        int state;

        if (data instanceof OverviewObject)
        {
            OverviewObject overviewObject = (OverviewObject) data;
            // Old rows are removed first so a repeated result does not duplicate the list.
            this.contentLayout.removeAllViews();
            // The cutoff is the start of today, so an exam later today still counts while
            // yesterday's does not.
            Date today = DateFormats.startOfDay(new Date());
            List exams = overviewObject.getExams();
            Iterator iterator = exams.iterator();

            while (iterator.hasNext())
            {
                Exam exam = (Exam) iterator.next();

                // compareTo >= 0 also includes an exam dated exactly at today's start.
                if (exam.getDate().compareTo(today) >= 0)
                {
                    View view = this.layoutInflater.inflate(2130903090, this.contentLayout, false);
                    TextView courseView = (TextView) view.findViewById(2131296392);
                    TextView gradeView = (TextView) view.findViewById(2131296393);
                    TextView teachersView = (TextView) view.findViewById(2131296394);
                    TextView descriptionView = (TextView) view.findViewById(2131296395);
                    TextView dateView = (TextView) view.findViewById(2131296396);

                    // An empty info or grade hides its view, so the row does not show a blank
                    // line.
                    if (exam.getInfo().isEmpty())
                        descriptionView.setVisibility(8);
                    else
                        descriptionView.setVisibility(View.VISIBLE);

                    if (exam.getGrade().isEmpty())
                        gradeView.setVisibility(8);
                    else
                        gradeView.setVisibility(View.VISIBLE);

                    courseView.setText(exam.getCourse());
                    gradeView.setText(exam.getGrade());
                    teachersView.setText(joinTeachers(exam.getTeachers()));
                    descriptionView.setText(exam.getInfo());
                    dateView.setText(DateFormats.formatShortDate(exam.getDate()));
                    this.contentLayout.addView(view);
                }
            }

            // Children are counted after the loop: if every exam is in the past there are no
            // children and the state is 0.
            if (this.contentLayout.getChildCount() > 0)
                state = 1;
            else
                state = 0;
        }
        else
            state = -1;

        return state;
    }

    /**
     * Puts ", " between names and nothing after the last one: teachers A, B and C give "A, B, C",
     * a single teacher gives "A", and an empty list gives "".
     */
    private static String joinTeachers(final List teachers)
    {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < teachers.size(); i++)
        {
            stringBuilder.append(((Teacher) teachers.get(i)).getName());

            if (i != teachers.size() - 1)
                stringBuilder.append(", ");
        }

        return stringBuilder.toString();
    }
}
