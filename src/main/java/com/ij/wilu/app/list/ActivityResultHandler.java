package com.ij.wilu.app.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;

/**
 * Broadcast receiver that passes on the events meant for the user of the given ApiClient.
 */
public abstract class ActivityResultHandler extends BroadcastReceiver
{
	private ApiClient apiClient;

	protected ActivityResultHandler(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// events of other users are ignored
		long ownerId = intent.getLongExtra("event:owner", -1);
		// With no ApiClient every event is passed on. Otherwise the "event:owner" extra must equal
		// the current user's id. An event without that extra reads as -1 and is dropped.
		if (apiClient == null || ownerId == apiClient.getWiluUser().getUserId()) {
			onEvent(intent);
		}
	}

	/**
	 * Executed after we check that the event was meant to be this user.
	 *
	 * @param intent Intent with additional event data.
	 */
	protected abstract void onEvent(Intent intent);
}
