/*
 * Turns attendance items into RecyclerView rows of three kinds: date headers, attendance marks and
 * dividers. Each item's own type field picks the layout in onCreateViewHolder and the binding in
 * onBindViewHolder, so the casts to the matching holder and item classes rely on the two staying
 * in step. Mark rows only copy values that MarkItem has already computed into the views.
 */
package com.ij.wilu.app.attendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilu.R;
import com.ij.wilu.app.list.FilterableListAdapter;

public class AttendanceAdapter extends FilterableListAdapter
{
    /**
     * Created once from the constructor's context and reused for every row that is inflated.
     */
    private LayoutInflater inflater;

    public AttendanceAdapter(Context context)
    {
        super();
        inflater = LayoutInflater.from(context);
    }

    // Creates the holder for the given item type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        switch (viewType)
        {
            // Date header
            case 0:
                holder = new DateViewHolder(
                    inflater.inflate(R.layout.date_header, parent, false));
                break;

            // Attendance mark
            case 1:
                holder = new MarkViewHolder(
                    inflater.inflate(R.layout.item_attendance_mark, parent, false));
                break;

            // Divider
            case 2:
                holder = new EmptyViewHolder(
                    inflater.inflate(R.layout.item_divider_list, parent, false));
                break;

            // Any other type yields a null holder, so every item in the list must carry type 0, 1
            // or 2.
            default:
                holder = null;
                break;
        }

        return holder;
    }

    // Item type of the given position
    @Override
    public int getItemViewType(int position)
    {
        // The type is read from the item, so each subclass constructor (header 0, mark 1, divider
        // 2) fixes the row layout.
        return ((AttendanceItem) getItem(position)).type;
    }

    // Binds the item at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (((AttendanceItem) getItem(position)).type)
        {
            case 0:
                DateViewHolder dateHolder = (DateViewHolder) holder;
                final DateHeaderItem item = (DateHeaderItem) getItem(position);
                dateHolder.dateText.setText(item.label);
                break;

            case 1:
                final MarkViewHolder markHolder = (MarkViewHolder) holder;
                MarkItem markItem = (MarkItem) getItem(position);
                bindMarkItem(markHolder, markItem);
                break;

            // Divider rows (type 2) land here, because their layout is static and needs no data.
            default:
                break;
        }
    }

    protected void bindMarkItem(final MarkViewHolder holder, MarkItem item)
    {
        AttendanceMark mark = item.mark;

        holder.circle.setColor(mark.getBackgroundColor());

        holder.initialText.setText(item.initial);
        holder.initialText.setTextColor(item.textColor);

        holder.titleText.setText(item.title);

        // Holders are recycled, so the note view is set in both branches; otherwise a row without
        // a note would keep the text and visibility of an earlier row.
        if (TextUtils.isEmpty(item.note))
        {
            holder.noteText.setVisibility(View.GONE);
        }
        else
        {
            holder.noteText.setText(item.note);
            holder.noteText.setVisibility(View.VISIBLE);
        }

        holder.subtitleText.setText(item.subtitle);
    }
}
