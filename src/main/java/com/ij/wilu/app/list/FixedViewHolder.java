/*
 * A plain ViewHolder for a header or footer view that needs no binding.
 */
package com.ij.wilu.app.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FixedViewHolder extends RecyclerView.ViewHolder {
	FixedViewHolder(View view) {
		super(view);
	}
}
