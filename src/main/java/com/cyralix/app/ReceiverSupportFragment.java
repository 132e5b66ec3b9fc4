/*
 * Registers local broadcast receivers for a BaseFragment and unregisters every one added through
 * registerReceiver when the fragment is destroyed.
 */
package com.cyralix.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

public class ReceiverSupportFragment extends BaseFragment {
	private ArrayList<BroadcastReceiver>	receivers = new ArrayList<BroadcastReceiver>();
	
	protected final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter){
		LocalBroadcastManager.getInstance(getActivity())
			.registerReceiver(receiver, filter);
		receivers.add(receiver);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The manager is looked up once for the whole loop. Like registration, this relies on
		// getActivity() still returning the host at this point.
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
		for (BroadcastReceiver receiver : receivers){
			manager.unregisterReceiver(receiver);
		}
		receivers.clear();
	}
}
