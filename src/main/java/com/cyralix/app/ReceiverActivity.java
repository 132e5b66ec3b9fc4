package com.cyralix.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.a.h;

import java.util.ArrayList;

public class ReceiverActivity extends WiluActivity {
	private ArrayList<BroadcastReceiver>	receivers = new ArrayList<BroadcastReceiver>();
	
	protected final void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter){
		h.a(this).a(receiver, filter);
		receivers.add(receiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (BroadcastReceiver r : receivers){
			h.a(this).a(r);
		}
		receivers.clear();
	}

}
