package com.ij.wilu.app.homework;

import android.widget.TextView;

/**
 * Caches an entry row's title and detail views in the row's tag, so recycled rows skip the
 * lookups.
 */
public final class HomeworkViewHolder {
    public TextView titleView;
    public TextView detailView;
}
