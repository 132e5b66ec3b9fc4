/*
 * Holder for drawer header rows. These bind no data, so the holder only wraps the inflated view.
 */
package com.ij.wilu.app.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
