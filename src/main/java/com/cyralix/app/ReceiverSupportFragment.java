package com.cyralix.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.a.h;

import java.util.ArrayList;

public class ReceiverSupportFragment extends BaseFragment {
	private ArrayList<BroadcastReceiver>	receivers = new ArrayList<BroadcastReceiver>();
	
	protected final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter){
		h.a(h())
			.a(receiver, filter);
		receivers.add(receiver);
	}

	@Override
	public final void w() {
		super.w();
		h manager = h.a(h());
		for (BroadcastReceiver receiver : receivers){
			manager.a(receiver);
		}
		receivers.clear();
	}
}
