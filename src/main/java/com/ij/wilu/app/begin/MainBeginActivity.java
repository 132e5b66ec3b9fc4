/*
 * Host activity for the begin flow. It sets the toolbar as the action bar and, on a fresh start,
 * fills R.id.container with either the fragment named in the launching intent or a default chosen
 * from the stored users. The Up arrow shows only while the fragment back stack is not empty.
 * updateNavigationIcon recomputes it on creation and on back presses. It also runs on every stack
 * change through BackStackListener, which is registered from onStart to onStop.
 */
package com.ij.wilu.app.begin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.cyralix.app.WiluActivity;
import com.ij.wilu.R;
import com.ij.wilu.app.database.UsersDatabase;

public class MainBeginActivity extends ThemedActivity {
	private Toolbar toolbar;
	/**
	 * One instance is created per activity and reused, so onStop removes the same object that
	 * onStart added.
	 */
	private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Tints the menu items white before the base preparation runs.
		WiluActivity.tintMenu(menu, getResources().getColor(R.color.white));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_begin);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.toolbar.setNavigationOnClickListener(new MainBeginClickListener(this));
		setSupportActionBar(this.toolbar);
		getSupportActionBar().setTitle(null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		updateNavigationIcon();
		// On recreation the fragment manager restores the earlier fragments, so a new one is added
		// only on a fresh start.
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
				// The extra holds a fragment class name, and every intent extra becomes that
				// fragment's arguments.
				getSupportFragmentManager().beginTransaction().replace(R.id.container, Fragment.instantiate(this, fragment, intent.getExtras())).commit();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getSupportFragmentManager().addOnBackStackChangedListener(this.backStackListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		getSupportFragmentManager().removeOnBackStackChangedListener(this.backStackListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Refreshes the Up arrow after the default back handling has run.
		updateNavigationIcon();
	}

	final void handleClick() {
		onBackPressed();
	}

	public final Toolbar getToolbar() {
		return this.toolbar;
	}

	private void showInitialFragment() {
		Fragment fragment;
		// With no stored users the login form opens; otherwise the user list opens.
		if (UsersDatabase.getInstance(getApplicationContext()).getUsers().size() == 0) {
			fragment = new LoginFragment();
		} else {
			fragment = new UserListFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public final boolean onSupportNavigateUp() {
		// Pops the top back stack entry at once; the result is true only when the stack was
		// already empty.
		return !getSupportFragmentManager().popBackStackImmediate();
	}

	public final void updateNavigationIcon() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		getSupportActionBar().setHomeButtonEnabled(true);
		// Example: one stack entry shows the Up arrow, and zero entries hide it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(fragmentManager.getBackStackEntryCount() > 0);
	}
}
