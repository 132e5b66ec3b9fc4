/*
 * List adapter for the homework screen. It draws three row kinds by viewType: 0 for day headers, 1
 * for homework entries and 2 for thin separators. It implements the pinned-section adapter
 * interface so that headers can stay pinned while scrolling. Only entry rows are enabled, so
 * headers and separators do not take clicks.
 */
package com.ij.wilu.app.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.halfbit.pinnedsection.PinnedSectionListView;
import com.ij.wilu.R;

public final class HomeworkAdapter extends ArrayAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private LayoutInflater inflater;

    public HomeworkAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover view types 0 to 2, so that ListView recycles convertViews separately per
        // type.
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((HomeworkRow) getItem(position)).viewType;
    }

    @Override
    public final boolean isItemViewTypePinned(int position) {
        // The pinned-section list calls this with a view type despite the parameter name, so only
        // type 0 day headers pin.
        return position == 0;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;

        switch(getItemViewType(position)) {
            case 0:
                TextView textView;
                // For headers the recycled view is the TextView itself, so no holder is needed.
                if(convertView == null) {
                    textView = (TextView) inflater.inflate(R.layout.item_day_header, parent, false);
                    v = textView;
                } else {
                    textView = (TextView) convertView;
                    v = textView;
                }

                textView.setText(((DateHeaderRow) getItem(position)).text);
                break;
            case 1:
                HomeworkViewHolder holder;
                if(convertView == null) {
                    holder = new HomeworkViewHolder();
                    v = inflater.inflate(R.layout.item_homework, parent, false);
                    holder.titleView = (TextView) v.findViewById(R.id.title);
                    holder.detailView = (TextView) v.findViewById(R.id.detail);
                    // The holder is kept in the view tag, so a recycled entry view skips its
                    // findViewById calls.
                    v.setTag(holder);
                } else {
                    v = convertView;
                    holder = (HomeworkViewHolder) v.getTag();
                }

                HomeworkEntryRow item = (HomeworkEntryRow) getItem(position);
                // The group name is the title and the homework text is the detail.
                holder.titleView.setText(item.group.getName());
                holder.detailView.setText(item.homework.getText());
                break;
            case 2:
                v = inflater.inflate(R.layout.separator_thin, parent, false);
                break;
            default:
                v = super.getView(position, convertView, parent);
                break;
        }

        return v;
    }
}
