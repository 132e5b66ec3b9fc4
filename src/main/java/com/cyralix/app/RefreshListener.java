/*
 * Forwards a pull-to-refresh gesture from either swipe layout to the owning RefreshableFragment's
 * onRefresh.
 */
package com.cyralix.app;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private RefreshableFragment	f;

	RefreshListener(RefreshableFragment f) {
		this.f = f;
	}

	@Override
	public final void onRefresh() {
		f.onRefresh();
	}
}
