/*
 * List fragment that shows the stored users in a navigation drawer and reports the chosen one to a
 * UserSelectionListener. The selected position survives recreation through the saved state bundle.
 * selectPosition applies it to the list check mark, the adapter highlight, the drawer and the
 * listener. setupDrawer takes the drawer view and its DrawerLayout and creates the toggle. onStop,
 * onConfigurationChanged and onOptionsItemSelected then use that toggle.
 */
package com.ij.wilu.app.begin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.ij.wilu.R;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.database.UsersDatabase;

public final class NavigationDrawerFragment2 extends android.support.v4.app.ListFragment {
	/**
	 * Package-visible so DrawerSyncRunnable can call syncState; null until setupDrawer runs.
	 */
	android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	private UserAdapter adapter;
	private UserSelectionListener selectionListener;
	private DrawerLayout drawerLayout;
	private View drawerView;
	/**
	 * Row that is checked and highlighted; 0 picks the first user by default.
	 */
	private int selectedPosition = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
		}
		UsersDatabase ud = UsersDatabase.getInstance(getActivity());
		this.adapter = new UserAdapter(getActivity(), ud.getUsers());
		// The user list is read once here, so users added later do not appear until the fragment
		// is created again.
		ud.close();
		// Runs before the view or drawer exist, so only the adapter highlight and any listener
		// already set are affected.
		selectPosition(this.selectedPosition);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setAdapter(this.adapter);
		// Reapplies the check mark, because selectPosition in onCreate ran before the list view
		// existed.
		getListView().setItemChecked(this.selectedPosition, true);
		getListView().setPadding(0, 0, 0, 0);
		getListView().setDivider(null);
	}

	@Override
	public final void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		selectPosition(position);
	}

	@Override
	public final void onResume() {
		super.onResume();
		setListShown(true);
	}

	public final void setupDrawer(View drawerView, View mainContainer) {
		this.drawerView = drawerView;
		this.drawerLayout = (DrawerLayout) mainContainer;
		((android.support.v7.app.ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		DrawerNavClickListener navClickListener = new DrawerNavClickListener(this);
		drawerToggle = new DrawerToggle(this, getActivity(), this.drawerLayout, ((MainBeginActivity) getActivity()).getToolbar(), R.string.drawer_open, R.string.drawer_close);
		this.drawerToggle.setToolbarNavigationClickListener(navClickListener);
		// syncState is deferred with post so it runs after the drawer layout has been laid out.
		this.drawerLayout.post(new DrawerSyncRunnable(this));
		// Registering the toggle as the drawer listener makes it receive open, close and slide
		// events.
		this.drawerLayout.setDrawerListener(this.drawerToggle);
	}

	/**
	 * Linear scan that matches on user id; an unknown user gives 0, the first row, not -1.
	 */
	public final int indexOfUser(WiluUser userToFind) {
		for (int i = 0; i < this.adapter.getCount(); i++) {
			WiluUser user = (WiluUser) this.adapter.getItem(i);
			if (user.getUserId() == userToFind.getUserId()) {
				return i;
			}
		}
		return 0;
	}

	public final void selectPosition(int position) {
		this.selectedPosition = position;
		if (getView() != null) {
			getListView().setItemChecked(position, true);
		}
		if (this.drawerLayout != null) {
			this.drawerLayout.closeDrawer(this.drawerView);
		}
		// With users present, the user at position is reported, so position must be a valid row.
		if (this.selectionListener != null && !(this.adapter == null || this.adapter.isEmpty())) {
			this.selectionListener.onUserSelected((WiluUser) this.adapter.getItem(position));
		}
		// With an empty adapter, null is reported instead; for example, zero stored users and
		// position 0 give onUserSelected(null).
		if (!(this.selectionListener == null || this.adapter == null || !this.adapter.isEmpty())) {
			this.selectionListener.onUserSelected(null);
		}
		if (this.adapter != null) {
			// The adapter uses this position to choose the white row background, then redraws.
			this.adapter.setSelectedPosition(position);
			this.adapter.notifyDataSetChanged();
		}
	}

	public final void setSelectionListener(UserSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Turns the drawer icon off so the toolbar shows the Up indicator instead.
		drawerToggle.setDrawerIndicatorEnabled(false);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		this.selectionListener = null;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selected_navigation_drawer_position", this.selectedPosition);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Consumes the item only when the toggle exists and claims it, as it does for the home
		// button that opens or closes the drawer.
		if (this.drawerToggle == null || !this.drawerToggle.onOptionsItemSelected(item)) {
			return false;
		}
		return true;
	}
}
