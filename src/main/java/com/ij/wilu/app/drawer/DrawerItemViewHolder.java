/*
 * Holds the views of one drawer item row, so onBindViewHolder can set the check state, icon, title
 * and badge without repeated lookups.
 */
package com.ij.wilu.app.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ij.wilu.R;
import com.ij.wilu.app.views.CheckableFrameLayout;
import com.ij.wilu.app.views.TintableImageView;

public final class DrawerItemViewHolder extends RecyclerView.ViewHolder {
    public CheckableFrameLayout checkableView;
    public TintableImageView iconView;
    public TextView titleView;
    public TextView badgeView;

    public DrawerItemViewHolder(View itemView) {
        super(itemView);
        // The row root itself must be a CheckableFrameLayout, because it is cast directly. The
        // other three views are found by id inside it.
        checkableView = (CheckableFrameLayout) itemView;
        iconView = (TintableImageView) itemView.findViewById(R.id.icon);
        titleView = (TextView) itemView.findViewById(R.id.drawer_item_title);
        badgeView = (TextView) itemView.findViewById(R.id.badge);
    }
}
