package com.ij.wilu.app.message;

import android.support.v4.view.at;

final class PageChangeListener implements at
{
	// a reference to reset the searchview state after search
	private MessagesFragment owner;

	PageChangeListener(MessagesFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int position, float positionOffset, int positionOffsetPixels) {
		// not in use
	}

	@Override
	public final void a(int pos) {
		// clear the search query when the page changes
		if (owner.searchView != null && owner.t() != null) {
			owner.searchView.setQuery("", true);
		}
	}

	@Override
	public final void b(int state) {
		// not in use
	}
}
