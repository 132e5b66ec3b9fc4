package com.ij.wilu.app.message;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.messages.ChatHeaderObject;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.Folder;
import com.cyralix.app.R;
import com.ij.wilu.app.drafts.DraftDatabase;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DraftsFragment extends ChatListFragment implements View.OnLongClickListener {
	android.support.v7.d.a_2 actionMode;
	SparseBooleanArray selectedItems;
	int selectedCount = 0;
	MessageListAdapter adapter2;
	private android.support.v7.d.b actionModeCallback = new ActionModeCallback(this);

	@Override
	protected final ChatListAdapter createAdapter() {
		adapter2 = new MessageListAdapter(this, (byte) 0);
		return adapter2;
	}

	public static DraftsFragment newInstance(int selectedPosition) {
		DraftsFragment fragment = new DraftsFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("folder", Folder.DRAFTS.ordinal());
		arguments.putInt("position_to_open", selectedPosition);
		fragment.e(arguments);
		return fragment;
	}

	final void updateActionModeTitle() {
		if(actionMode != null && selectedItems != null) {
			int count = selectedCount;
			actionMode.b(i().getQuantityString(R.plurals.messages_selected, count, count));
		}
	}

	private void toggleSelection(int index) {
		if(selectedItems == null) {
			selectedItems = new SparseBooleanArray();
		}
		boolean isSelected = !selectedItems.get(index, false);
		selectedItems.put(index, isSelected);
		selectedCount += isSelected ? 1 : -1;
		adapter2.b(index);
		if(selectedCount == 0) {
			actionMode.c();
		} else {
			updateActionModeTitle();
		}
	}

	final void clearSelection() {
		selectedItems.clear();
		selectedCount = 0;
		adapter2.a(0, adapter2.a());
	}

	@Override
	public final void v() {
		super.v();
		if(actionMode != null) {
			actionMode.c();
			clearSelection();
		}
	}

	@Override
	public final void c(boolean isVisibleToUser) {
		super.c(isVisibleToUser);
		if(!isVisibleToUser && actionMode != null) {
			actionMode.c();
			clearSelection();
		}
	}

	@Override
	public final boolean onLongClick(View view) {
		int position = ((MessageViewHolder) getRecyclerView().a(view)).c();
		MessageItem item = (MessageItem) adapter2.getItem(position);
		if(item instanceof DraftItem) {
			if(actionMode != null) {
				return false;
			}
			// Start the CAB using the drafts action mode callback
			actionMode = getBaseActivity().a(actionModeCallback);
			toggleSelection(position);
		}
		return true;
	}

	@Override
	public final void onItemClick(View view, int position) {
		MessageItem messageItem = (MessageItem) adapter2.getItem(position);
		if(actionMode != null && messageItem instanceof DraftItem) {
			toggleSelection(position);
		} else if(actionMode == null) {
			if(messageItem instanceof ChatTitleItem) {
				ChatTitle chatTitle = ((ChatTitleItem) messageItem).chatTitle;
				android.support.v4.app.E transaction = h().b().a();
				String addressees = chatTitle.getId();

				ChatThreadFragment fragment = new ChatThreadFragment();
				Bundle arguments = new Bundle();
				arguments.putString("recipient:name", addressees);
				fragment.e(arguments);

				transaction
						.b(R.id.content, fragment)
						.a((String) null)
						.a();
			}
			if(messageItem instanceof DraftItem) {
				DraftBuilder builder = ((DraftItem) messageItem).draft;

				h().b().a().b(R.id.content, ComposeFragment.newInstance(builder)).a((String) null).a();
			}
		}
	}

	@Override
	protected final int resolveState(WilmaObject resultObject) {
		if(resultObject instanceof ChatHeaderObject) {
			ChatHeaderObject apirequest = (ChatHeaderObject) resultObject;
			if(apirequest.getFolder().equals(Folder.DRAFTS)) {
				Date origin = new Date();
				DraftDatabase draftDatabase = DraftDatabase.getInstance(h());
				List<MessageItem> loadedItems = buildItems(apirequest, origin);
				List<DraftBuilder> drafts = draftDatabase.loadDrafts(getServer(), getUser());
				for(DraftBuilder builder : drafts) {
					loadedItems.add(new DraftItem(builder, h(), origin));
				}
				adapter2.setItems(loadedItems);
				Collections.sort(adapter2.getItems());
				return adapter2.isEmpty2() ? 0 : 1;
			}
		}
		return -1;
	}
}
