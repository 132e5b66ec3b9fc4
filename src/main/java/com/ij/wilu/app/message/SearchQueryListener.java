package com.ij.wilu.app.message;

import android.support.v7.widget.bg;

/**
 * Sends info to ChatListFragments about changes in the search text field.
 */
final class SearchQueryListener implements bg
{
	private MessagesFragment owner;

	SearchQueryListener(MessagesFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean a(String s) {
		owner.sendQuery(s);
		return true;
	}

	@Override
	public final boolean b(String s) {
		owner.sendQuery(s);
		return true;
	}
}
