/*
 * Shows the message folders as swipeable tabs, each page a list fragment made by
 * MessagesPagerAdapter, along with a search box and a floating compose button. Search text goes
 * out as a local broadcast that each list page's receiver applies as a filter, and changing page
 * clears the search box. In single-pane layout the fragment listens for snackbar broadcasts and
 * slides the button up or back so the snackbar does not cover it.
 */
package com.ij.wilu.app.message;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilu.R;
import com.cyralix.app.ToolbarFragment;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.views.SlidingTabLayout;
import com.ij.wilma.api.messages.Folder;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds ViewPager with tabs for different messages; unread, inbox, outbox, archive and drafts.
 * <p>
 * Search queries are sent to the ChatListFragments with LocalBroadcastManager.
 */
public final class MessagesFragment extends ToolbarFragment
{
	SearchView searchView;
	FloatingActionButton fab;

	private MessagesPagerAdapter pagerAdapter;
	private TextOption actionBarHelper;
	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;

	/**
	 * Create a new instance of this fragment that opens the tab at the given position.
	 */
	public static MessagesFragment newInstance(int position) {
		MessagesFragment instance = new MessagesFragment();

		Bundle args = new Bundle();
		args.putInt("args_tab_position", position);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The tabs take string array entries 0 to 4 in this fixed order, so the array needs at
		// least five titles, and reordering the folders changes which tab the default index opens.
		String[] titles = getResources().getStringArray(R.array.list_message_tabs);
		List<FolderTab> folders = new ArrayList<>(titles.length);
		folders.add(new FolderTab(Folder.UNREAD, titles[0], -1));
		folders.add(new FolderTab(Folder.INBOX, titles[1], -1));
		folders.add(new FolderTab(Folder.OUTBOX, titles[2], -1));
		folders.add(new FolderTab(Folder.ARCHIVE, titles[3], -1));
		folders.add(new FolderTab(Folder.DRAFTS, titles[4], -1));

		// The child fragment manager keeps the pages tied to this fragment's lifecycle.
		pagerAdapter = new MessagesPagerAdapter(getChildFragmentManager(), folders);
		actionBarHelper = new TextOption(getString(R.string.button_message), 2, true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_messages, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		setToolbar2((Toolbar) view.findViewById(R.id.toolbar));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.app_bar_elevation));

		// FAB
		fab = (FloatingActionButton) view.findViewById(R.id.fab);
		fab.setColorNormalResId(R.color.text_primary_element_light);
		fab.setColorPressedResId(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.color
				.text_primary_element_light : R.color.text_primary_element_pre_lollipop);
		fab.setColorRipple(Color.parseColor("#E2ffffff"));
		fab.setOnClickListener(new FabClickListener(this));

		// register event for snackbar changes
		if (!isTwoPane()) {
			// Snackbar movement is only wired up in single-pane layout.
			registerReceiver(new SnackbarShowReceiver(this), new IntentFilter("snackbar:visible"));
			registerReceiver(new SnackbarHideReceiver(this), new IntentFilter("snackbar:hidden"));

			// if snackbar visible, move up the FAB
			if (ij.snack.SnackBarManager.isShowing()) {
				// A snackbar already showing when the view is built sends no new broadcast, so the
				// button is moved up 48 dp at once with zero duration.
				int snackHeight = dpToPx(48);
				com.nineoldandroids.view.ViewPropertyAnimator.animate(fab).translationY(-snackHeight).setDuration(0);
			}
		}

		tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
		tabLayout.setViewPager(viewPager);
		tabLayout.setOnPageChangeListener(new PageChangeListener(this));

		// scroll to given position when recreating
		if (getArguments() != null) {
			// Without the argument the pager opens index 1, the inbox tab.
			viewPager.setCurrentItem(getArguments().getInt("args_tab_position", 1));
		}
		return view;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);

		// setup search functionality
		searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		searchView.setQueryHint(getString(R.string.search_hint));
		// Each keystroke and each submit reach SearchQueryListener, which calls sendQuery.
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final TextOption getToolbarState() {
		return actionBarHelper;
	}

	/**
	 * Distance the FAB moves up when the snackbar event has no size.
	 */
	int getDefaultSnackbarHeight() {
		// Fallback for SnackbarShowReceiver when the broadcast carries no size, the same 48 dp
		// used for an already visible snackbar.
		return dpToPx(48);
	}

	/**
	 * Sends the search query to the ChatListFragments.
	 */
	void sendQuery(String query) {
		// The action name doubles as the extra key that QueryReceiver reads, and each
		// ChatListFragment registers for this action when it is created.
		Intent queryIntent = new Intent("action:query");
		queryIntent.putExtra("action:query", query);
		android.support.v4.content.LocalBroadcastManager.getInstance(getMainActivity()).sendBroadcast(queryIntent);
	}
}
