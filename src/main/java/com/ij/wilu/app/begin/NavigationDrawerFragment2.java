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

public final class NavigationDrawerFragment2 extends android.support.v4.app.L {
	android.support.v7.a.s drawerToggle;
	private UserAdapter adapter;
	private UserSelectionListener selectionListener;
	private DrawerLayout drawerLayout;
	private View drawerView;
	private int selectedPosition = 0;

	@Override
	public final void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		if (savedInstanceState != null) {
			this.selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
		}
		UsersDatabase ud = UsersDatabase.getInstance(h());
		this.adapter = new UserAdapter(h(), ud.getUsers());
		ud.close();
		selectPosition(this.selectedPosition);
		a(true);
	}

	@Override
	public final void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		a().setAdapter(this.adapter);
		a().setItemChecked(this.selectedPosition, true);
		a().setPadding(0, 0, 0, 0);
		a().setDivider(null);
	}

	@Override
	public final void a(ListView listView, View view, int position, long id) {
		super.a(listView, view, position, id);
		selectPosition(position);
	}

	@Override
	public final void u() {
		super.u();
		d(true);
	}

	public final void setupDrawer(View drawerView, View mainContainer) {
		this.drawerView = drawerView;
		this.drawerLayout = (DrawerLayout) mainContainer;
		((android.support.v7.a.d) h()).c().b(true);
		DrawerNavClickListener navClickListener = new DrawerNavClickListener(this);
		drawerToggle = new DrawerToggle(this, h(), this.drawerLayout, ((MainBeginActivity) h()).getToolbar(), R.string.drawer_open, R.string.drawer_close);
		this.drawerToggle.a(navClickListener);
		this.drawerLayout.post(new DrawerSyncRunnable(this));
		this.drawerLayout.a(this.drawerToggle);
	}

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
		if (t() != null) {
			a().setItemChecked(position, true);
		}
		if (this.drawerLayout != null) {
			this.drawerLayout.f(this.drawerView);
		}
		if (this.selectionListener != null && !(this.adapter == null || this.adapter.isEmpty())) {
			this.selectionListener.onUserSelected((WiluUser) this.adapter.getItem(position));
		}
		if (!(this.selectionListener == null || this.adapter == null || !this.adapter.isEmpty())) {
			this.selectionListener.onUserSelected(null);
		}
		if (this.adapter != null) {
			this.adapter.setSelectedPosition(position);
			this.adapter.notifyDataSetChanged();
		}
	}

	public final void setSelectionListener(UserSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public final void e() {
		super.e();
		drawerToggle.a(false);
	}

	@Override
	public final void c() {
		super.c();
		this.selectionListener = null;
	}

	@Override
	public final void d(Bundle outState) {
		super.d(outState);
		outState.putInt("selected_navigation_drawer_position", this.selectedPosition);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.drawerToggle.b();
	}

	@Override
	public final boolean a(MenuItem item) {
		if (this.drawerToggle == null || !this.drawerToggle.a(item)) {
			return false;
		}
		return true;
	}
}
