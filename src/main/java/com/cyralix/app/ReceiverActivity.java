/*
 * Registers broadcast receivers with the LocalBroadcastManager and records each one, so that
 * onDestroy can unregister everything added through addReceiver after the activity's own teardown.
 */
package com.cyralix.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

public class ReceiverActivity extends WiluActivity {
	private ArrayList<BroadcastReceiver>	receivers = new ArrayList<BroadcastReceiver>();
	
	protected final void addReceiver(BroadcastReceiver receiver, IntentFilter filter){
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		// A receiver added twice is recorded twice.
		receivers.add(receiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (BroadcastReceiver r : receivers){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(r);
		}
		receivers.clear();
	}

}
