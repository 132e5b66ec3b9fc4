/*
 * Shows one announcement whose header arrives in the "newsletter_header" argument. refreshData
 * asks for it with GetRequestParams and onRefresh with RefreshRequestParams, both under
 * "event:announcement". resolveState fills in the topic, creator and dates, description and HTML
 * body only when the returned announcement has the header's id. Home pops this fragment from the
 * manager that holds it.
 */
package com.ij.wilu.app.announcements;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.announcements.Announcement;
import com.ij.wilma.api.announcements.AnnouncementHeader;
import com.ij.wilma.api.announcements.AnnouncementObject;
import com.ij.wilma.api.announcements.AnnouncementRequest;
import com.cyralix.app.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.TextOption;

public final class AnnouncementFragment extends RefreshableFragment {
	private TextView titleView;
	private TextView dateView;
	private TextView locationView;
	private TextView bodyView;
	private AnnouncementHeader header;
	private TextOption toolbarState;
	
	@Override
	public final void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		setHasOptionsMenu(true);
		
		// The header must be present: createLayout and both requests dereference it.
		header = getArguments().getParcelable("newsletter_header");
		
		// The same event name is used by both requests and by matchesRequest, so the spinner logic
		// in RefreshableFragment applies to them.
		registerEventReceiver("event:announcement");
		toolbarState = new TextOption("", 7);
	}

	@Override
	protected final View createLayout(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_announcement, container, false);
		titleView = (TextView) v.findViewById(R.id.title);
		dateView = (TextView) v.findViewById(R.id.time);
		locationView = (TextView) v.findViewById(R.id.location);
		bodyView = (TextView) v.findViewById(R.id.body);
		// This transition name follows the same "announcement:header:" plus id pattern that
		// HeaderAdapter gives the list row, so the two views share a transition name.
		ViewCompat.setTransitionName(v, "announcement:header:" + header.getId());
		
		
		return v;
	}

	@Override
	protected final void refreshData() {
		super.refreshData();
		AnnouncementRequest request = new AnnouncementRequest(getApiClient(),
				new GetRequestParams(getUser()),
				header.getId());
		requestCached(request, "event:announcement");
	}

	@Override
	protected final void onRefresh() {
		super.onRefresh();
		AnnouncementRequest request = new AnnouncementRequest(getApiClient(),
				new RefreshRequestParams(getUser()),
				header.getId());
		requestCached(request, "event:announcement");
	}

	@Override
	protected final boolean matchesRequest(String eventname) {
		return eventname.equals("event:announcement");
	}

	@Override
	protected final int resolveState(WilmaObject object) {
		if (object instanceof AnnouncementObject){
			Announcement a = ((AnnouncementObject) object).getAnnouncement();
			if (header.getId().equals(a.getId())){
				
				// The creator comes first. For a start date S and an end date E this produces
				// "creator\nS - E". With only an end date it gives "creator - E" on a single line.
				String dateString = a.getCreator();				
				if (a.getStartDate() != null) dateString += "\n" + DateFormats.shortDate.format(a.getStartDate());
				if (a.getEndDate() != null) dateString += " - " + DateFormats.shortDate.format(a.getEndDate());
				
				titleView.setText(a.getTopic());
				dateView.setText(dateString);
				bodyView.setText(Html.fromHtml(a.getContent()));
				// An empty description hides the location view. The text is set in both cases.
				if (a.getDescription().isEmpty()){
					locationView.setVisibility(View.GONE);
				} else {
					locationView.setVisibility(View.VISIBLE);
				}
				locationView.setText(a.getDescription());
				
				// It returns 1 once the announcement is shown, and -1 for any other object type or
				// an announcement with a different id.
				return 1;
			}
		}
		return -1;
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem i) {
		switch (i.getItemId()){
			// When the fragment is not attached, the item falls through to the superclass.
			case	android.R.id.home:
				if (isAdded()){
					getFragmentManager().popBackStack();
					return true;
				}
		}
		return super.onOptionsItemSelected(i);
	}

	@Override
	public final TextOption getToolbarState() {
		return toolbarState;
	}

	protected final void onFragmentClosed() {
		removeFragment();
	}
}
