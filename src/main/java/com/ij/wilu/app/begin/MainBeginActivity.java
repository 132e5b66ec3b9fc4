package com.ij.wilu.app.begin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.ij.wilu.R;
import com.ij.wilu.app.database.UsersDatabase;

public class MainBeginActivity extends ThemedActivity {
	private Toolbar toolbar;
	private android.support.v4.app.s backStackListener = new BackStackListener(this);

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		android.support.v4.app.g.a(menu, getResources().getColor(R.color.white));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_begin);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.toolbar.a(new MainBeginClickListener(this));
		a(this.toolbar);
		c().a((CharSequence) null);
		c().b(true);
		c();
		updateNavigationIcon();
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent == null) {
				showInitialFragment();
				return;
			}
			String fragment = intent.getStringExtra("fragment_to_start");
			if (fragment == null) {
				showInitialFragment();
			} else {
				b().a().b(R.id.container, Fragment.a(this, fragment, intent.getExtras())).a();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		b().a(this.backStackListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		b().b(this.backStackListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		updateNavigationIcon();
	}

	public final Toolbar getToolbar() {
		return this.toolbar;
	}

	private void showInitialFragment() {
		Fragment fragment;
		if (UsersDatabase.getInstance(getApplicationContext()).getUsers().size() == 0) {
			fragment = new LoginFragment();
		} else {
			fragment = new UserListFragment();
		}
		b().a().b(R.id.container, fragment).a();
	}

	@Override
	public final boolean d() {
		return !b().d();
	}

	public final void updateNavigationIcon() {
		android.support.v4.app.r fragmentManager = b();
		c().a(true);
		c().b(fragmentManager.e() > 0);
	}
}
