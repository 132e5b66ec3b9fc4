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
	private BroadcastReceiver queryReceiver = new QueryReceiver(this);

	/**
	 * Create new fragment instance with Folder type.
	 */
	public static ChatListFragment newInstance(Folder folder, int position) {
		ChatListFragment instance = new ChatListFragment();

		Bundle args = new Bundle();
		args.putInt("folder", folder.ordinal());
		args.putInt("position_to_open", position);
		instance.e(args);
		return instance;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(true);

		folder = Folder.a(g().getInt("folder"));
		adapter = createAdapter();
		registerEventReceiver("event:messages:headers");
		registerReceiver(queryReceiver, new IntentFilter("action:query"));
	}

	@Override
	public final void d(Bundle outState) {
		super.d(outState);
		outState.putString("item:selected", selectedKey);
	}

	/**
	 * Filters the list with the query if the fragment is added.
	 */
	protected final void applyQuery(String query) {
		if (adapter != null && r()) {
			adapter.getFilter().filter(query);
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_list_messages_list, container, false);
		recyclerView = (ObservableRecyclerView) view.findViewById(android.R.id.list);
		recyclerView.setVerticalScrollBarEnabled(true);

		recyclerView.a(true);
		recyclerView.a(adapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(h());
		layoutManager.a(true);
		recyclerView.a(layoutManager);

		// one line divider for list items
		recyclerView.a(new DividerItemDecoration(h(), 1));
		recyclerView.a(new ClickItemTouchListener(h(), this));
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
	public final void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		a(true);
		setEmptyText(a(R.string.text_empty_list));

		// get the selectedKey for restoring state; doesn't support multiple selection
		if (savedInstanceState != null) {
			selectedKey = savedInstanceState.getString("item:selected");
		}
	}

	@Override
	public void onItemClick(View child, int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);

		// remove previous selection
		if (selectedKey != null) {
			for (int i = 0; i < adapter.a(); i++) {
				if (((MessageItem) adapter.getItem(i)).getKey().equals(selectedKey)) {
					adapter.b(i);
					break;
				}
			}
		}

		selectedKey = (String) item.getKey();
		adapter.b(position);

		// open the chat
		if (item instanceof ChatTitleItem) {
			ChatTitle chatTitle = ((ChatTitleItem) item).chatTitle;

			// an opened chat no longer belongs to the unread folder
			if (folder.equals(Folder.UNREAD))
				adapter.removeItemAt(position);

			if (b()) {
				A().b()
						.a(R.id.container)
						.k()
						.a()
						.b(R.id.chat_container, ChatFragment.newInstance(chatTitle))
						.a();
			} else {
				// otherwise replace the content and add to backstack
				A().b().a().b(R.id.container, ChatFragment.newInstance(chatTitle)).a((String) null).a();
			}
		}
	}

	@Override
	protected final void onRefresh() {
		super.onRefresh();
		a(new ChatListRequest(K(), new RefreshRequestParams(I()), folder),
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
		a(new ChatListRequest(K(), new GetRequestParams(I()), folder), "event:messages:headers");
	}

	/**
	 * @return 0 for an empty list, 1 for a list with items and -1 if the object is not for
	 * this folder.
	 */
	@Override
	protected int resolveState(WilmaObject wilmaObject) {
		if (wilmaObject instanceof ChatHeaderObject) {
			ChatHeaderObject chList = (ChatHeaderObject) wilmaObject;

			if (chList.getFolder().g.equals(folder.g)) {
				List<MessageItem> adapterItems = buildItems(chList, new Date());
				adapter.setItems(adapterItems);

				// get correct order in the list
				Collections.sort(adapter.getItems());

				return adapter.hasNoItems() ? 0 : 1;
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
		UserState userState = WilmaApp.getInstance().getSelectedSession().getUserState(I());
		List chatTitles = chatHeaderObject.getTitles();
		boolean allRead = folder.equals(Folder.UNREAD);
		for (Object o : chatTitles) {
			ChatTitle chatTitle = (ChatTitle) o;

			// in the Unread folder we want to show unread messages only
			boolean read = userState.isNotPending(chatTitle.getId());
			if (allRead && read)
				continue;

			ChatTitleItem chatTitleItem = new ChatTitleItem(chatTitle, read, h(), now);
			chatList.add(chatTitleItem);
		}
		return chatList;
	}

	protected ChatListAdapter createAdapter() {
		return new ChatListAdapter(this);
	}
}
