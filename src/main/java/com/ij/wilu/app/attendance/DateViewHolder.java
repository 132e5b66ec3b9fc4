/*
 * Holder for date header rows; the inflated root must itself be a TextView, because the
 * constructor casts it.
 */
package com.ij.wilu.app.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class DateViewHolder extends RecyclerView.ViewHolder
{
    TextView dateText;

    DateViewHolder(View itemView)
    {
        super(itemView);
        dateText = (TextView) itemView;
    }
}
