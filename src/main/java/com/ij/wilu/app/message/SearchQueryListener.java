package com.ij.wilu.app.message;

import android.support.v7.widget.SearchView;

/**
 * Sends info to ChatListFragments about changes in the search text field.
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener
{
	private MessagesFragment owner;

	SearchQueryListener(MessagesFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onQueryTextSubmit(String s) {
		// Each submit and each keystroke are sent, so filtering is live.
		owner.sendQuery(s);
		return true;
	}

	@Override
	public final boolean onQueryTextChange(String s) {
		// Returning true marks the change as handled.
		owner.sendQuery(s);
		return true;
	}
}
