package com.ij.wilu.app.message;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	// a reference to reset the searchview state after search
	private MessagesFragment owner;

	PageChangeListener(MessagesFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// not in use
	}

	@Override
	public final void onPageSelected(int pos) {
		// clear the search query when the page changes
		if (owner.searchView != null && owner.getView() != null) {
			// Submitting "" sends an empty query through SearchQueryListener, which clears the
			// filters. This is skipped once the view is gone.
			owner.searchView.setQuery("", true);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// not in use
	}
}
