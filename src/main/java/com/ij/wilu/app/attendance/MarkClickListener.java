/*
 * Handles taps on rows of ClearAttendanceFragment's list by editing the fragment's shared
 * selection, its count text and the tapped row's check state. Tapping a date header selects every
 * mark in that day's run and never deselects. Tapping a mark row toggles that one mark. Rows that
 * are off screen are not touched here; the adapter reads selected when it next binds them.
 */
package com.ij.wilu.app.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilu.app.list.ItemClickListener;

import java.util.List;

class MarkClickListener implements ItemClickListener {

    private ClearAttendanceFragment fragment;

    MarkClickListener(ClearAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View itemView, int itemPosition) {
        AttendanceItem attendanceItem = (AttendanceItem) fragment.adapter.getItem(itemPosition);
        if (attendanceItem instanceof DateHeaderItem) {
            // Selects every mark under the clicked date header
            DateHeaderItem dateHeaderItem = (DateHeaderItem) attendanceItem;
            List list = fragment.adapter.getItems();
            // Starts just after the header and stops at the first item that is not a mark,
            // normally the group's divider. For example, header, m1, m2, divider processes m1 and
            // m2.
            for (int idx = list.indexOf(dateHeaderItem) + 1; idx < list.size(); idx++) {
                AttendanceItem _attendanceItem = (AttendanceItem) list.get(idx);
                if (!(_attendanceItem instanceof MarkItem)) {
                    break;
                }
                AttendanceMark mark = ((MarkItem) _attendanceItem).mark;
                int index = fragment.selected.indexOf(mark);
                // Already selected marks are skipped, so a header tap only adds marks.
                if (index < 0) {
                    fragment.selected.add(mark);
                    // Returns null for rows not on screen; those rows take their state from
                    // selected on their next bind.
                    RecyclerView.ViewHolder viewHolder = fragment.recyclerView.findViewHolderForAdapterPosition(idx);
                    if (viewHolder instanceof MarkViewHolder) {
                        MarkViewHolder _viewHolder = (MarkViewHolder) viewHolder;
                        // toggle animates through setChecked, and the row layout mirrors the
                        // circle's new state.
                        _viewHolder.circle.toggle();
                        _viewHolder.rootLayout.setChecked(_viewHolder.circle.isChecked());
                    }
                }
            }
            fragment.selectedCountView.setText(String.valueOf(fragment.selected.size()));
            return;
        }

        if (attendanceItem instanceof MarkItem) {
            AttendanceMark mark = ((MarkItem) attendanceItem).mark;
            // Removes by the found position, so only the first equal entry is removed.
            int index = fragment.selected.indexOf(mark);
            if (index < 0) {
                fragment.selected.add(mark);
            } else {
                fragment.selected.remove(index);
            }
            fragment.selectedCountView.setText(String.valueOf(fragment.selected.size()));

            // The tapped view is given directly, so its holder is looked up from the view rather
            // than by position.
            RecyclerView.ViewHolder viewHolder = fragment.recyclerView.getChildViewHolder(itemView);
            if (viewHolder instanceof MarkViewHolder) {
                MarkViewHolder _viewHolder = (MarkViewHolder) viewHolder;
                _viewHolder.circle.toggle();
                _viewHolder.rootLayout.setChecked(_viewHolder.circle.isChecked());
            }
        }
    }
}
