/*
 * Gives a DialogFragment the same registration list as ReceiverActivity: registerReceiver goes
 * through the host activity's LocalBroadcastManager, and onDestroy unregisters each recorded
 * receiver.
 */
package com.cyralix.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

public class ReceiverFragment extends DialogFragment {
	private ArrayList<BroadcastReceiver>	receivers = new ArrayList<BroadcastReceiver>();
	
	protected final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter){
		// Call this only while the fragment is attached, because the manager is looked up from
		// getActivity().
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
		receivers.add(receiver);
	}

	/**
	 * This method is final, so subclasses cannot change the teardown. Clearing the list means a
	 * later call has nothing left to unregister.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		for (BroadcastReceiver receiver : receivers){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		}
		receivers.clear();
	}
}
