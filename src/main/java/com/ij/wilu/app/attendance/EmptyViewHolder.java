package com.ij.wilu.app.attendance;

import android.support.v7.widget.aN;
import android.view.View;

final class EmptyViewHolder extends aN
{
    EmptyViewHolder(View itemView)
    {
        super(itemView);
    }
}
