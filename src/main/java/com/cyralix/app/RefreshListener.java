package com.cyralix.app;

import android.support.v4.widget.ac;

final class RefreshListener implements ac {
	private RefreshableFragment	f;

	RefreshListener(RefreshableFragment f) {
		this.f = f;
	}

	@Override
	public final void a() {
		f.onRefresh();
	}
}
