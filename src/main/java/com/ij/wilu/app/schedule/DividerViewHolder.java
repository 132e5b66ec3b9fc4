package com.ij.wilu.app.schedule;

import android.support.v7.widget.aN;
import android.view.View;

public final class DividerViewHolder extends aN {
	public DividerViewHolder(View view) {
		super(view);
	}
}
