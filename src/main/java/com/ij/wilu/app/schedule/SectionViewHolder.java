/*
 * Holder for section rows. It indents the row by the same dimension used for event margins and
 * keeps the title and subtitle TextViews found by resource id.
 */
package com.ij.wilu.app.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
	public TextView titleView;
	public TextView subtitleView;

	public SectionViewHolder(View view) {
		super(view);
		// Sets only left padding; top, right and bottom become 0, replacing any padding from the
		// layout.
		view.setPadding(view.getResources().getDimensionPixelOffset(2131230790), 0, 0, 0);
		view.findViewById(android.R.id.text1);
		view.findViewById(android.R.id.text2);
		this.titleView = (TextView)view.findViewById(2131296501);
		this.subtitleView = (TextView)view.findViewById(2131296502);
	}
}
