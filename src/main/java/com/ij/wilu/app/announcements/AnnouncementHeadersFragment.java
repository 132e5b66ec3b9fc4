/*
 * Lists announcement headers in a RecyclerView and passes a tapped header to the parent fragment.
 * refreshData empties the adapter and requests the headers with GetRequestParams, and onRefresh
 * uses RefreshRequestParams. Both use "event:announcements:headers", and resolveState turns the
 * returned list into AnnouncementHeaderItem rows. selectedKey holds the chosen header's
 * identifier, survives a saved state, and is read by HeaderAdapter and HeaderClickListener to
 * highlight that row.
 */
package com.ij.wilu.app.announcements;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.announcements.AnnouncementHeader;
import com.ij.wilma.api.announcements.AnnouncementHeadersObject;
import com.ij.wilma.api.announcements.AnnouncementsRequest;
import com.cyralix.app.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;
import com.ij.wilu.app.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AnnouncementHeadersFragment extends RefreshableFragment {
	private ObservableRecyclerView recyclerView;
	/**
	 * This field and the two below are package-private so that HeaderAdapter and
	 * HeaderClickListener can read and update them.
	 */
	String selectedKey;
	HeaderAdapter adapter;
	HeaderSelectionListener listener;
	private TextOption toolbarState;
	
	@Override
	public final void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		// HeaderAdapter reads getActivity() in its constructor, so it is created here, once the
		// fragment is attached.
		adapter = new HeaderAdapter(this);
		registerEventReceiver("event:announcements:headers");
		// A parent that does not implement HeaderSelectionListener makes this cast throw. A null
		// parent leaves listener null, and HeaderClickListener skips the callback in that case.
		listener = (HeaderSelectionListener) getParentFragment();
		toolbarState = new TextOption(getString(R.string.announcements), 7, true);
	}

	@Override
	protected final View createLayout(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_items, container, false);
		recyclerView = (ObservableRecyclerView) v.findViewById(android.R.id.list);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
		recyclerView.addOnItemTouchListener(new ClickItemTouchListener(getActivity(), new HeaderClickListener(this)));
		
		
		return v;
	}

	@Override
	public final void onActivityCreated(Bundle savedinstancestate) {
		super.onActivityCreated(savedinstancestate);
		setEmptyText(getString(R.string.message_no_items));
		// A restored key makes HeaderAdapter highlight the same row again on its next bind.
		if (savedinstancestate != null){
			selectedKey = savedinstancestate.getString("item:selected");
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle savedinstancestate) {
		super.onSaveInstanceState(savedinstancestate);
		savedinstancestate.putString("item:selected", selectedKey);
	}

	@Override
	protected final void onRefresh() {
		super.onRefresh();
		AnnouncementsRequest request = new AnnouncementsRequest(getApiClient(), 
				new RefreshRequestParams(getUser()));
		
		requestCached(request, "event:announcements:headers");
	}

	@Override
	protected final boolean matchesRequest(String eventname) {
		return eventname.equals("event:announcements:headers");
	}

	@Override
	protected final void refreshData() {
		super.refreshData();
		// Old rows are removed before the new request, so they never mix with the new result.
		adapter.clear();
		AnnouncementsRequest request = new AnnouncementsRequest(getApiClient(), 
				new GetRequestParams(getUser()));
		
		requestCached(request, "event:announcements:headers");
	}

	@Override
	protected final int resolveState(WilmaObject object) {
		if (object instanceof AnnouncementHeadersObject){
			List<AnnouncementHeader> headers = ((AnnouncementHeadersObject) object).getHeaders();
			Date now = new Date();
			List<AnnouncementHeaderItem> items = new ArrayList<AnnouncementHeaderItem>(headers.size());
			for (AnnouncementHeader h : headers){
				items.add(new AnnouncementHeaderItem(getActivity(), h));
			}
			adapter.setItems(items);
			// It returns 1 when there are headers, 0 for an empty list, and -1 for any unrelated
			// object.
			return !items.isEmpty() ? 1 : 0;
		}
		return -1;
	}

	@Override
	public final TextOption getToolbarState() {
		return toolbarState;
	}
}
