package com.ij.wilu.app.list;

import android.support.v7.widget.aN;
import android.view.View;

final class FixedViewHolder extends aN {
	FixedViewHolder(View view) {
		super(view);
	}
}
