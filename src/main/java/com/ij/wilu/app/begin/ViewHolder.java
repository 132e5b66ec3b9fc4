/*
 * Holds a row's two text views in the view tag for UserAdapter.
 */
package com.ij.wilu.app.begin;

import android.widget.TextView;

final class ViewHolder {
    public TextView detailView;
    public TextView nameView;

    ViewHolder() {
    }
}
