/*
 * Holder for sticky day headers that finds the standard android text1 and text2 views; the adapter
 * puts the day of month in the first and the weekday in the second.
 */
package com.ij.wilu.app.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class TextViewHolder extends RecyclerView.ViewHolder {
	TextView titleView;
	TextView subtitleView;

	private TextViewHolder(View view) {
		super(view);
		this.titleView = (TextView)view.findViewById(android.R.id.text1);
		this.subtitleView = (TextView)view.findViewById(android.R.id.text2);
	}

	TextViewHolder(View view, byte unused) {
		this(view);
	}
}
