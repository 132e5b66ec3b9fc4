/*
 * Binds attendance rows for ClearAttendanceFragment. Each mark row is checked when the fragment's
 * selected list contains that mark. The fragment's animating flag decides whether the check change
 * animates, and binding the last position turns that flag off again.
 */
package com.ij.wilu.app.attendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ij.wilma.api.attendance.AttendanceMark;

public final class AttendanceListAdapter extends AttendanceAdapter {

    ClearAttendanceFragment fragment;

    public AttendanceListAdapter(ClearAttendanceFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding the last row ends the select-all animation pass started in the fragment, so
        // later rebinds, such as those from scrolling, apply check state without animating.
        if (position == getItemCount() - 1) {
            fragment.animating = false;
        }
    }

    @Override
    protected final void bindMarkItem(MarkViewHolder holder, MarkItem item) {
        super.bindMarkItem(holder, item);

        AttendanceMark mark = item.mark;
        View itemView = holder.itemView;
        // The padding is captured here and restored after the check-state calls, so those calls
        // cannot leave the row with different padding.
        int paddingLeft = itemView.getPaddingLeft();
        int paddingTop = itemView.getPaddingTop();
        int paddingRight = itemView.getPaddingRight();
        int paddingBottom = itemView.getPaddingBottom();
        // selected is a plain list, so contains uses the mark's equals.
        if (fragment.selected.contains(mark)) {
            holder.circle.setCheckedWithAnimation(true, fragment.animating);
            holder.rootLayout.setChecked(holder.circle.isChecked());
        } else {
            holder.circle.setCheckedWithAnimation(false, fragment.animating);
            holder.rootLayout.setChecked(holder.circle.isChecked());
        }
        itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}
