package com.ij.wilu.app.announcements;

import android.os.Bundle;
import android.support.v4.app.E;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.announcements.AnnouncementHeader;
import com.cyralix.app.R;
import com.cyralix.app.ToolbarFragment;

public class AnnouncementsHostFragment extends
		ToolbarFragment implements HeaderSelectionListener {

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedinstancestate) {
		View v = inflater.inflate(R.layout.fragment_announcements_host, container, false);
		setToolbar2((Toolbar) v.findViewById(R.id.v7_toolbar));

		return v;
	}

	@Override
	public final void c(Bundle savedinstancestate) {
		super.c(savedinstancestate);
		Boolean twoPane = i().getBoolean(
				R.bool.global_is_large);
		if (savedinstancestate == null) {
			k().a()
					.b(R.id.fragment_container,
							new AnnouncementHeadersFragment())
					.a();
		}
	}
	
	@Override
	public final void a(Bundle savedinstancestate) {
		super.a(savedinstancestate);
		
		a(true);
	}

	@Override
	public final boolean a(MenuItem i) {
		switch(i.getItemId()){
			case	android.R.id.home:
				k().c();
				break;
		}
		return super.a(i);
	}

	@Override
	public final void onHeaderSelected(AnnouncementHeader header) {
		AnnouncementFragment announcementFragment = new AnnouncementFragment();
		Bundle args = new Bundle();
		args.putParcelable("newsletter_header", header);
		announcementFragment.e(args);
		E transaction = k().a()
				.b(isTwoPane() ? R.id.fragment_container_twopane
						: R.id.fragment_container,
						announcementFragment);
		if (!isTwoPane()){
			transaction.a((String) null);
		}
		transaction.a();
	}

}
