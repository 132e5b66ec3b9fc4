/*
 * Builds a view that has two swipe-to-refresh layouts, one around the content and one around an
 * empty-state message, and drives both spinners from DataFragment's request flow. Subclasses
 * supply the layout through createLayout, start their requests in onRefresh, and use
 * matchesRequest to claim event names. A spinner is shown when a matching action starts, or when
 * requestCached finds no object and caching is not allowed, or finds a cached object flagged for
 * refresh. It is hidden when a matching response arrives while the fragment is resumed, or when
 * refreshData runs.
 */
package com.cyralix.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ViewStubCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilma.api.WilmaRequest;
import com.ij.wilu.app.api.CacheResponse;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.views.FixedSwipeRefreshLayout;

public abstract class RefreshableFragment extends DataFragment {
	private SwipeRefreshLayout swipeRefreshLayout;
	private FixedSwipeRefreshLayout refreshLayout;
	private TextView emptyView;

	private ViewGroup rootView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// By default this path ends in createContentView, which returns null here. A subclass must
		// therefore override one of the two and return a ViewGroup that holds swipe_refresh1,
		// content, stub and swipe_refresh_empty.
		rootView = (ViewGroup) createLayout(inflater, container);
		refreshLayout = (FixedSwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh1);
		setPrimaryView(refreshLayout);
		setSecondaryView(rootView.findViewById(R.id.content));
		setStubView((ViewStubCompat) rootView.findViewById(R.id.stub));

		// The toolbar is optional and is only stored when the layout contains one.
		Toolbar toolbar2 = (Toolbar) rootView.findViewById(R.id.v7_toolbar);
		if (toolbar2 != null)
			setToolbar2(toolbar2);

		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_empty);
		// The empty message lives inside the empty-state refresh layout, so pulling on it
		// refreshes as well.
		emptyView = (TextView) swipeRefreshLayout
				.findViewById(R.id.empty);
		setTertiaryView(swipeRefreshLayout);

		// Both layouts get the same listener and colours, so either gesture reaches onRefresh.
		setupSwipeRefresh(refreshLayout);
		setupSwipeRefresh(swipeRefreshLayout);
		return rootView;
	}

	protected View createLayout(LayoutInflater inflater, ViewGroup container) {
		return createContentView(inflater, container);
	}

	private void setupSwipeRefresh(SwipeRefreshLayout layout) {
		layout.setOnRefreshListener(new RefreshListener(this));
		layout.setColorSchemeResources(R.color.theme_accent_1, R.color.theme_primary_dark);

		TypedValue typed_value = new TypedValue();

		// Offset the progress indicator by the action bar height
		getActivity().getTheme()
				.resolveAttribute(R.attr.actionBarSize, typed_value, true);
		// resolveAttribute with resolveRefs set to true fills resourceId, and
		// getDimensionPixelSize turns that id into pixels. The spinner then scales in and comes to
		// rest that far below the top.
		layout.setProgressViewOffset(true, 0,
				getResources().getDimensionPixelSize(
						typed_value.resourceId));
	}

	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/**
	 * Before onCreateView runs, emptyView is null and the text is dropped.
	 */
	public final void setEmptyText(String text) {
		if (emptyView != null)
			emptyView.setText(text);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A forced refresh happens only on a first creation with the args:refresh:force flag set
		// and no spinner already running. A restore with saved state does not refetch.
		if (getArguments() != null && savedInstanceState == null
				&& getArguments().getBoolean("args:refresh:force")
				&& !refreshLayout.isRefreshing())
			refresh();
	}

	/**
	 * When the fragment is detached the call is ignored, for example the refresh that follows a
	 * login response.
	 */
	public final void refresh() {
		if (isAdded())
			onRefresh();
	}

	protected void onRefresh() {
	}

	/**
	 * Spinners are cleared after the reload. Subclasses that call super first and then
	 * requestCached may turn them back on at once.
	 */
	@Override
	protected void refreshData() {
		super.refreshData();
		setRefreshing(false);
	}

	/**
	 * Either layout is null before the view exists. Both are set together so the content and empty
	 * states always show the same spinner.
	 */
	private void setRefreshing(boolean refreshing) {
		if (refreshLayout != null)
			refreshLayout.setRefreshing(refreshing);
		if (swipeRefreshLayout != null)
			swipeRefreshLayout.setRefreshing(refreshing);
	}

	@Override
	public final void onAction(String requestId) {
		super.onAction(requestId);
		if (matchesRequest(requestId))
			setRefreshing(true);
	}

	@Override
	public final void dispatchResponse(String eventname, WilmaResponse response) {
		super.dispatchResponse(eventname, response);
		// The spinner is only hidden while the fragment is resumed. A matching response that
		// arrives earlier leaves it as it was.
		if (isResumed() && matchesRequest(eventname))
			setRefreshing(false);
	}

	@Override
	public final CacheResponse requestCached(WilmaRequest request, String eventname) {
		CacheResponse r = super.requestCached(request, eventname);
		// A cache miss with caching disallowed shows the spinner. A cached object flagged for
		// refresh also shows it while the object is displayed. A cached object without the flag
		// leaves the spinner unchanged. The result r must not be null.
		if (matchesRequest(eventname))
			if ((r.getWilmaObject() == null && !request.getRequestParams()
					.isCacheAllowed())
					|| (r.getWilmaObject() != null && r.getCacheInfo()
							.isRefresh())) {
				setRefreshing(true);
			}
		return r;
	}

	@Override
	protected final void onLoginResponse(WilmaResponse response) {
		super.onLoginResponse(response);
		refresh();
	}
	
	
}
