/*
 * Handles long presses on the attendance list. When the loaded data allows clearing absences and
 * the pressed row is a mark that requires clearance, it opens the clearance screen in the main
 * content frame.
 */
package com.ij.wilu.app.attendance;

import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilu.R;
import com.ij.wilu.app.list.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

final class AttendanceItemClickListener implements OnItemClickListener
{
    private AttendanceListFragment fragment;

    AttendanceItemClickListener(AttendanceListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongPress(int position)
    {
        // Nothing happens before the list has loaded its data, or when the loaded attendances do
        // not permit clearing.
        if (fragment.attendancesObject == null ||
            !AttendanceTabsFragment.mayClearAbsences(fragment.attendancesObject.getAttendances()))
        {
            return;
        }

        AttendanceItem item = (AttendanceItem) fragment.adapter.getItem(position);
        if (item instanceof MarkItem)
        {
            AttendanceMark selected = ((MarkItem) item).mark;
            if (selected.isRequiresClearance())
            {
                // The list is built from every observation, not from the rows shown, so a type
                // filter on the list does not narrow it; the pressed mark's id tells the new
                // screen which mark was chosen.
                ArrayList<AttendanceMark> unclearedMarks = new ArrayList<>();
                for (AttendanceMark mark : (List<AttendanceMark>) fragment.attendancesObject.getAttendances().getObservations())
                {
                    if (mark.isRequiresClearance())
                    {
                        unclearedMarks.add(mark);
                    }
                }

                // 4097: fragment open transition
                fragment.getMainActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame,
                        ClearAttendanceFragment.newInstance(unclearedMarks, selected.getId()))
                    .addToBackStack(null)
                    .setTransition(4097)
                    .commit();
            }
        }
    }
}
