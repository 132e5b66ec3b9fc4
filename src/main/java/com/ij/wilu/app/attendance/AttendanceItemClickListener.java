package com.ij.wilu.app.attendance;

import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilu.R;
import com.ij.wilu.app.list.OnItemClickListener;

import java.util.ArrayList;

final class AttendanceItemClickListener implements OnItemClickListener
{
    private AttendanceListFragment fragment;

    AttendanceItemClickListener(AttendanceListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position)
    {
        if (fragment.attendancesObject == null ||
            !android.support.v4.app.g.a(fragment.getApiClient(), fragment.attendancesObject.getAttendances()))
        {
            return;
        }

        AttendanceItem item = (AttendanceItem) fragment.adapter.getItem(position);
        if (item instanceof MarkItem)
        {
            AttendanceMark selected = ((MarkItem) item).mark;
            if (selected.isRequiresClearance())
            {
                ArrayList<AttendanceMark> unclearedMarks = new ArrayList<>();
                for (AttendanceMark mark : fragment.attendancesObject.getAttendances().getMarks())
                {
                    if (mark.isRequiresClearance())
                    {
                        unclearedMarks.add(mark);
                    }
                }

                // 4097: fragment open transition
                fragment.A().b().a()
                    .b(R.id.main_container,
                        ClearAttendanceFragment.newInstance(unclearedMarks, selected.getId()))
                    .a((String) null)
                    .a(4097)
                    .a();
            }
        }
    }
}
