/*
 * Holder for divider rows; it keeps no views because the adapter binds nothing to them.
 */
package com.ij.wilu.app.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerViewHolder extends RecyclerView.ViewHolder {
	public DividerViewHolder(View view) {
		super(view);
	}
}
