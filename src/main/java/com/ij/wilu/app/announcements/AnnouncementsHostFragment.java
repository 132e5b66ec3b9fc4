/*
 * Hosts the header list and the opened announcement as child fragments. The list goes into
 * fragment_container only on a first creation, because the child fragment manager restores its own
 * fragments from saved state. A selected header opens an AnnouncementFragment: beside the list in
 * two-pane mode, or in place of the list with a back stack entry so that home or back returns to
 * it.
 */
package com.ij.wilu.app.announcements;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedinstancestate) {
		View v = inflater.inflate(R.layout.fragment_announcements_host, container, false);
		// Stored so that ToolbarFragment can install it again in onResume.
		setToolbar2((Toolbar) v.findViewById(R.id.v7_toolbar));

		return v;
	}

	@Override
	public final void onActivityCreated(Bundle savedinstancestate) {
		super.onActivityCreated(savedinstancestate);
		Boolean twoPane = getResources().getBoolean(
				R.bool.global_is_large);
		if (savedinstancestate == null) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.fragment_container,
							new AnnouncementHeadersFragment())
					.commit();
		}
	}
	
	@Override
	public final void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		
		setHasOptionsMenu(true);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem i) {
		switch(i.getItemId()){
			case	android.R.id.home:
				// Home pops the child back stack, which removes an opened announcement in
				// single-pane mode.
				getChildFragmentManager().popBackStack();
				break;
		}
		return super.onOptionsItemSelected(i);
	}

	@Override
	public final void onHeaderSelected(AnnouncementHeader header) {
		AnnouncementFragment announcementFragment = new AnnouncementFragment();
		Bundle args = new Bundle();
		// The key must match the one AnnouncementFragment.onCreate reads.
		args.putParcelable("newsletter_header", header);
		announcementFragment.setArguments(args);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
				.replace(isTwoPane() ? R.id.fragment_container_twopane
						: R.id.fragment_container,
						announcementFragment);
		// In two-pane mode each selection replaces the previous detail without a back stack entry,
		// so back does not step through earlier choices.
		if (!isTwoPane()){
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

}
