/*
 * Forwards the search text from a query broadcast to its ChatListFragment, which ignores it until
 * its adapter exists and it is added.
 */
package com.ij.wilu.app.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class QueryReceiver extends BroadcastReceiver
{
	private ChatListFragment owner;

	QueryReceiver(ChatListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String query = intent.getStringExtra("action:query");
		owner.applyQuery(query);
	}
}
