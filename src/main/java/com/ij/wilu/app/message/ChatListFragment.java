package com.ij.wilu.app.message;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.messages.ChatHeaderObject;
import com.ij.wilma.api.messages.ChatListRequest;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.Folder;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.api.UserState;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.ItemClickListener;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;
import com.ij.wilu.app.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * List of chats for a Folder. This is added to the ViewPager that's in MessagesFragment.
 * Extends RefreshableFragment for updating the list.
 */
public class ChatListFragment extends RefreshableFragment implements ItemClickListener
{
	String selectedKey;

	private ChatListAdapter adapter;
	private Folder folder;
	private ObservableRecyclerView recyclerView;
	/**
	 * One receiver per fragment. It is registered in onCreate, and every fragment that registered
	 * gets every query.
	 */
	private BroadcastReceiver queryReceiver = new QueryReceiver(this);

	/**
	 * Create new fragment instance with Folder type.
	 */
	public static ChatListFragment newInstance(Folder folder, int position) {
		ChatListFragment instance = new ChatListFragment();

		Bundle args = new Bundle();
		// The folder is stored by ordinal and read back with Folder.fromOrdinal, so reordering the
		// Folder constants changes which folder saved arguments mean.
		args.putInt("folder", folder.ordinal());
		args.putInt("position_to_open", position);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		folder = Folder.fromOrdinal(getArguments().getInt("folder"));
		adapter = createAdapter();
		// This tag must match matchesRequest and both requestCached calls, or results are never
		// resolved here.
		registerEventReceiver("event:messages:headers");
		registerReceiver(queryReceiver, new IntentFilter("action:query"));
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("item:selected", selectedKey);
	}

	/**
	 * Filters the list with the query if the fragment is added.
	 */
	protected final void applyQuery(String query) {
		// Queries can arrive before the adapter exists or after the fragment is detached. Those
		// queries are dropped.
		if (adapter != null && isAdded()) {
			adapter.getFilter().filter(query);
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_list_messages_list, container, false);
		recyclerView = (ObservableRecyclerView) view.findViewById(android.R.id.list);
		recyclerView.setVerticalScrollBarEnabled(true);

		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(layoutManager);

		// one line divider for list items
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
		recyclerView.addOnItemTouchListener(new ClickItemTouchListener(getActivity(), this));
		return view;
	}

	/**
	 * Use this at your risk, it returns null if view is not created.
	 *
	 * @return The sub-class of the RecyclerView.
	 */
	public final ObservableRecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		setEmptyText(getString(R.string.text_empty_list));

		// get the selectedKey for restoring state; doesn't support multiple selection
		if (savedInstanceState != null) {
			selectedKey = savedInstanceState.getString("item:selected");
		}
	}

	@Override
	public void onItemClick(View child, int position) {
		// Read before any removal below, while position still points at the tapped item.
		MessageItem item = (MessageItem) adapter.getItem(position);

		// remove previous selection
		if (selectedKey != null) {
			// Linear scan to redraw the old selection. Only the first row with that key is
			// refreshed.
			for (int i = 0; i < adapter.getItemCount(); i++) {
				if (((MessageItem) adapter.getItem(i)).getIdentifier().equals(selectedKey)) {
					adapter.notifyItemChanged(i);
					break;
				}
			}
		}

		// The key is set before notifying, so the rebinds see the new selection.
		selectedKey = (String) item.getIdentifier();
		adapter.notifyItemChanged(position);

		// open the chat
		if (item instanceof ChatTitleItem) {
			ChatTitle chatTitle = ((ChatTitleItem) item).chatTitle;

			// an opened chat no longer belongs to the unread folder
			if (folder.equals(Folder.UNREAD))
				adapter.removeItemAt(position);

			// In two-pane layout the chat goes into the child container of the fragment in
			// R.id.container. Otherwise it replaces that container and can be popped with back.
			if (isTwoPane()) {
				getMainActivity().getSupportFragmentManager()
						.findFragmentById(R.id.container)
						.getChildFragmentManager()
						.beginTransaction()
						.replace(R.id.chat_container, ChatFragment.newInstance(chatTitle))
						.commit();
			} else {
				// otherwise replace the content and add to backstack
				getMainActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ChatFragment.newInstance(chatTitle)).addToBackStack(null).commit();
			}
		}
	}

	@Override
	protected final void onRefresh() {
		super.onRefresh();
		// Refresh uses RefreshRequestParams, while refreshData uses GetRequestParams. Both share
		// the tag so both results reach resolveState.
		requestCached(new ChatListRequest(getApiClient(), new RefreshRequestParams(getUser()), folder),
				"event:messages:headers");
	}

	@Override
	protected final boolean matchesRequest(String tag) {
		return tag.equals("event:messages:headers");
	}

	@Override
	protected final void refreshData() {
		super.refreshData();

		// clear the old items before loading
		adapter.clear();
		requestCached(new ChatListRequest(getApiClient(), new GetRequestParams(getUser()), folder), "event:messages:headers");
	}

	/**
	 * @return 0 for an empty list, 1 for a list with items and -1 if the object is not for
	 * this folder.
	 */
	@Override
	protected int resolveState(WilmaObject wilmaObject) {
		if (wilmaObject instanceof ChatHeaderObject) {
			ChatHeaderObject chList = (ChatHeaderObject) wilmaObject;

			// Compared by value. Headers for any other folder leave the adapter alone and return
			// -1.
			if (chList.getFolder().value.equals(folder.value)) {
				// One Date for the whole batch, so all relative date texts use the same moment.
				List<MessageItem> adapterItems = buildItems(chList, new Date());
				adapter.setItems(adapterItems);

				// get correct order in the list
				Collections.sort(adapter.getItems());

				// Checked after the items are set, so it reflects the filtered unread list too.
				return adapter.isEmpty() ? 0 : 1;
			}
		}
		return -1;
	}

	/**
	 * Converts the chat titles to list items. The unread folder skips read chats.
	 *
	 * @param now - Now.
	 * @return List of ChatTitleItems.
	 */
	protected final List buildItems(ChatHeaderObject chatHeaderObject, Date now) {
		List chatList = new ArrayList<>();
		UserState userState = WilmaApp.getInstance().getSelectedSession().getUserState(getUser());
		List chatTitles = chatHeaderObject.getTitles();
		// True only for the unread folder, where read chats are skipped.
		boolean allRead = folder.equals(Folder.UNREAD);
		for (Object o : chatTitles) {
			ChatTitle chatTitle = (ChatTitle) o;

			// in the Unread folder we want to show unread messages only
			boolean read = userState.isNotPending(chatTitle.getId());
			if (allRead && read)
				continue;

			ChatTitleItem chatTitleItem = new ChatTitleItem(chatTitle, read, getActivity(), now);
			chatList.add(chatTitleItem);
		}
		return chatList;
	}

	protected ChatListAdapter createAdapter() {
		return new ChatListAdapter(this);
	}
}
