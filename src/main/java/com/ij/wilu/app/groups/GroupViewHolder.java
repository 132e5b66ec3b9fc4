package com.ij.wilu.app.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralix.app.R;

/**
 * Recycler item view holder pattern used to speed up list view functionality
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView teachersView;
    public TextView datesView;

    /**
     * Initializes view references
     *
     * @param view The whole item layout
     */
    public GroupViewHolder(View view) {
        super(view);

        // Init views
        nameView = (TextView) view.findViewById(R.id.groups_list_item_name);
        teachersView = (TextView) view.findViewById(R.id.groups_list_item_teachers);
        datesView = (TextView) view.findViewById(R.id.groups_list_item_dates);
    }
}
