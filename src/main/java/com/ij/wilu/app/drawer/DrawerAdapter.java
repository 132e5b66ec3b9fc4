/*
 * Recycler adapter for the navigation drawer rows. It keeps its own list of DrawerRow objects and
 * maps each row's viewType to a header or an item layout. It draws the selected item as checked.
 * setItems replaces the rows, and setSelectedPosition moves the check mark by refreshing both the
 * old row and the new one.
 */
package com.ij.wilu.app.drawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilu.R;

import java.util.ArrayList;
import java.util.List;

public final class DrawerAdapter extends RecyclerView.Adapter {
    public static final int HEADER_VIEW_TYPE = 0;
    public static final int ITEM_VIEW_TYPE = 1;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected yet, so the first setSelectedPosition call refreshes only the
     * new row.
     */
    private int selectedPosition = -1;
    private ArrayList items = new ArrayList();

    public DrawerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final void setItems(List items) {
        // The list is copied, but the row objects are shared with the caller. A badge count
        // changed on a caller's DrawerItem therefore shows here after notifyItemChanged.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void setSelectedPosition(int position) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
        }
        // If the new position equals the previous one, the same row is simply refreshed twice.
        notifyItemChanged(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every stored element must be a DrawerRow, or the cast in getItem throws.
        return getItem(position).viewType;
    }

    public final DrawerRow getItem(int position) {
        return (DrawerRow) this.items.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // A viewType other than HEADER_VIEW_TYPE or ITEM_VIEW_TYPE leaves the holder null.
        switch(viewType) {
            case HEADER_VIEW_TYPE:
                View view = inflater.inflate(R.layout.drawer_item_header, viewGroup, false);
                view.setOnClickListener(null);
                viewHolder = new HeaderViewHolder(view);
                break;

            case ITEM_VIEW_TYPE:
                viewHolder = new DrawerItemViewHolder(inflater.inflate(R.layout.drawer_item, viewGroup, false));
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerRow item = getItem(position);

        switch(item.viewType) {
            case ITEM_VIEW_TYPE:
                DrawerItemViewHolder itemHolder = (DrawerItemViewHolder) holder;
                // The checked state is worked out at bind time, so a row only updates after
                // setSelectedPosition notifies it.
                itemHolder.checkableView.setChecked(selectedPosition == position);
                DrawerItem dItem = (DrawerItem) item;
                itemHolder.titleView.setText(dItem.getTitle());
                itemHolder.iconView.setImageResource(dItem.getIconRes());
                // The badge shows only for counts above zero. For example, 3 shows "3", while 0 or
                // a negative count hides the badge view entirely.
                if(dItem.getBadgeCount() > 0) {
                    itemHolder.badgeView.setVisibility(View.VISIBLE);
                    itemHolder.badgeView.setText(Integer.toString(dItem.getBadgeCount()));
                } else {
                    itemHolder.badgeView.setVisibility(View.GONE);
                }
                break;

            case HEADER_VIEW_TYPE:
                // Header rows are static layouts with nothing to bind.
                break;
        }
    }
}
