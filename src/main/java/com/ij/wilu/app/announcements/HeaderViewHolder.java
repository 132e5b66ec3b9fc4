/*
 * Holds the four text views of a two-line row. HeaderAdapter fills the subtitle into
 * R.id.location, the creator line into R.id.sender, and the formatted date into R.id.date.
 */
package com.ij.wilu.app.announcements;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralix.app.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
	public TextView	titleView, subtitleView, descriptionView, dateView;

	public HeaderViewHolder(View v) {
		super(v);
		titleView = (TextView) v.findViewById(R.id.title);
		subtitleView = (TextView) v.findViewById(R.id.location);
		descriptionView = (TextView) v.findViewById(R.id.sender);
		dateView = (TextView) v.findViewById(R.id.date);
	}
}
