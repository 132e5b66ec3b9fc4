/*
 * Chat list for the drafts folder that merges server chat headers with locally stored drafts,
 * sorted together. A long press on a draft starts a contextual action mode through
 * ActionModeCallback. While that mode is active, taps toggle draft selection; with no mode, taps
 * open a chat thread or the composer. Selection is kept as position-to-flag pairs in
 * selectedItems, with selectedCount tracked separately because deselected positions stay in the
 * array as false. Pausing or hiding the fragment ends the mode and clears the selection.
 */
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
	android.support.v7.view.ActionMode actionMode;
	SparseBooleanArray selectedItems;
	/**
	 * Number of true entries in selectedItems; the action mode title shows it.
	 */
	int selectedCount = 0;
	MessageListAdapter adapter2;
	private android.support.v7.view.ActionMode.Callback actionModeCallback = new ActionModeCallback(this);

	@Override
	protected final ChatListAdapter createAdapter() {
		// The concrete adapter is kept here because the selection and click code needs the
		// MessageListAdapter methods.
		adapter2 = new MessageListAdapter(this);
		return adapter2;
	}

	public static DraftsFragment newInstance(int selectedPosition) {
		DraftsFragment fragment = new DraftsFragment();
		Bundle arguments = new Bundle();
		// The folder is passed as the enum ordinal, not the enum itself.
		arguments.putInt("folder", Folder.DRAFTS.ordinal());
		arguments.putInt("position_to_open", selectedPosition);
		fragment.setArguments(arguments);
		return fragment;
	}

	final void updateActionModeTitle() {
		if(actionMode != null && selectedItems != null) {
			int count = selectedCount;
			actionMode.setTitle(getResources().getQuantityString(R.plurals.messages_selected, count, count));
		}
	}

	/**
	 * Creates the array on the first toggle. For example, if position 3 is absent, get returns
	 * false, it becomes true and the count goes from 0 to 1. Toggling it again sets false and
	 * brings the count to 0, which finishes the mode.
	 */
	private void toggleSelection(int index) {
		if(selectedItems == null) {
			selectedItems = new SparseBooleanArray();
		}
		boolean isSelected = !selectedItems.get(index, false);
		selectedItems.put(index, isSelected);
		selectedCount += isSelected ? 1 : -1;
		adapter2.notifyItemChanged(index);
		// actionMode must be non-null here: onLongClick starts the mode before toggling, and
		// onItemClick toggles only when a mode exists.
		if(selectedCount == 0) {
			actionMode.finish();
		} else {
			updateActionModeTitle();
		}
	}

	final void clearSelection() {
		// Precondition: selectedItems must already exist, which it does once the first
		// toggleSelection has run.
		selectedItems.clear();
		selectedCount = 0;
		adapter2.notifyItemRangeChanged(0, adapter2.getItemCount());
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Leaving the screen ends any active selection so it does not survive the pause.
		if(actionMode != null) {
			actionMode.finish();
			clearSelection();
		}
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(!isVisibleToUser && actionMode != null) {
			actionMode.finish();
			clearSelection();
		}
	}

	@Override
	public final boolean onLongClick(View view) {
		int position = ((MessageViewHolder) getRecyclerView().getChildViewHolder(view)).getAdapterPosition();
		MessageItem item = (MessageItem) adapter2.getItem(position);
		if(item instanceof DraftItem) {
			// Returns false while a mode is active, so the long press is not consumed. Long
			// presses on non-draft rows return true without starting a mode.
			if(actionMode != null) {
				return false;
			}
			// Start the CAB using the drafts action mode callback
			actionMode = getMainActivity().startSupportActionMode(actionModeCallback);
			toggleSelection(position);
		}
		return true;
	}

	@Override
	public final void onItemClick(View view, int position) {
		MessageItem messageItem = (MessageItem) adapter2.getItem(position);
		// In action mode only drafts toggle; taps on chat titles are ignored until the mode ends.
		if(actionMode != null && messageItem instanceof DraftItem) {
			toggleSelection(position);
		} else if(actionMode == null) {
			if(messageItem instanceof ChatTitleItem) {
				ChatTitle chatTitle = ((ChatTitleItem) messageItem).chatTitle;
				android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				// The chat title's id is what the thread fragment receives as "recipient:name".
				String addressees = chatTitle.getId();

				ChatThreadFragment fragment = new ChatThreadFragment();
				Bundle arguments = new Bundle();
				arguments.putString("recipient:name", addressees);
				fragment.setArguments(arguments);

				transaction
						.replace(R.id.content, fragment)
						.addToBackStack(null)
						.commit();
			}
			if(messageItem instanceof DraftItem) {
				DraftBuilder builder = ((DraftItem) messageItem).draft;

				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, ComposeFragment.newInstance(builder)).addToBackStack(null).commit();
			}
		}
	}

	@Override
	protected final int resolveState(WilmaObject resultObject) {
		if(resultObject instanceof ChatHeaderObject) {
			ChatHeaderObject apirequest = (ChatHeaderObject) resultObject;
			if(apirequest.getFolder().equals(Folder.DRAFTS)) {
				// One shared origin time is passed to every item so all rows use the same
				// reference time.
				Date origin = new Date();
				DraftDatabase draftDatabase = DraftDatabase.getInstance(getActivity());
				List<MessageItem> loadedItems = buildItems(apirequest, origin);
				List<DraftBuilder> drafts = draftDatabase.loadDrafts(getWiluUser(), getUser());
				for(DraftBuilder builder : drafts) {
					loadedItems.add(new DraftItem(builder, getActivity(), origin));
				}
				adapter2.setItems(loadedItems);
				// Sorts the adapter's item list in place using MessageItem's natural order, so
				// drafts end up among the server headers rather than appended after them.
				Collections.sort(adapter2.getItems());
				// Returns 0 for an empty list, 1 for content, and -1 below for results that are
				// not a drafts-folder header list.
				return adapter2.isEmpty() ? 0 : 1;
			}
		}
		return -1;
	}
}
