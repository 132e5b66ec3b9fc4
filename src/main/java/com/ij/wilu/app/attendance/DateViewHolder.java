package com.ij.wilu.app.attendance;

import android.support.v7.widget.aN;
import android.view.View;
import android.widget.TextView;

final class DateViewHolder extends aN
{
    TextView dateText;

    DateViewHolder(View itemView)
    {
        super(itemView);
        dateText = (TextView) itemView;
    }
}
