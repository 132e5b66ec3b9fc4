/*
 * Drives the contextual action bar for multi-selecting drafts in DraftsFragment. It inflates and
 * tints the drafts menu, handles select-all and delete, and clears the fragment's selection when
 * the mode ends. It reads and writes the fragment's selectedItems, selectedCount and adapter2
 * directly, so the fragment must have created them before the mode starts.
 */
package com.ij.wilu.app.message;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Menu;
import android.view.MenuItem;

import com.cyralix.app.R;
import com.ij.wilu.app.drafts.DraftDatabase;

import java.util.ArrayList;
import java.util.List;

final class ActionModeCallback implements android.support.v7.view.ActionMode.Callback {
	private DraftsFragment fragment;

	ActionModeCallback(DraftsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.drafts_options, menu);
		return true;
	}

	@Override
	public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		int color = fragment.getResources().getColor(R.color.default_icon_in_action_mode);
		PorterDuffColorFilter filterTheme = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);

		for(int i = 0; i < menu.size(); i++) {
			menu.getItem(i).getIcon().setColorFilter(filterTheme);
		}

		return false;
	}

	@Override
	public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
			case R.id.menu_item_select_all: {
				// Select-all recounts from zero instead of adding to the old count, because
				// positions that were already selected are simply overwritten with true. Only
				// DraftItem positions are marked, so other rows never count as selected.
				fragment.selectedCount = 0;
				for(int i = 0; i < fragment.adapter2.getItemCount(); i++) {
					if(fragment.adapter2.getItem(i) instanceof DraftItem) {
						fragment.selectedItems.put(i, true);
						fragment.selectedCount++;
					}
				}
				fragment.updateActionModeTitle();
				fragment.adapter2.notifyItemRangeChanged(0, fragment.adapter2.getItemCount());
			}
			break;
			case R.id.menu_item_delete: {
				List<MessageItem> items = new ArrayList<>(fragment.selectedItems.size());
				// ids is indexed by the sparse array's slot, so a slot whose position is
				// deselected or holds no draft keeps the default 0.
				long[] ids = new long[fragment.selectedItems.size()];
				for(int i = 0; i < fragment.selectedItems.size(); i++) {
					int key = fragment.selectedItems.keyAt(i);
					MessageItem messageItem = (MessageItem) fragment.adapter2.getItem(key);
					// deselected positions stay in the array with a false value
					if(fragment.selectedItems.valueAt(i) && messageItem instanceof DraftItem) {
						items.add(messageItem);
						ids[i] = ((DraftItem) messageItem).draft.getDraftId();
					}
				}
				// Removal waits until every selected position has been resolved, so the
				// getItem(key) lookups in the loop above still see the original positions.
				for(MessageItem messageItem : items) {
					fragment.adapter2.removeItem(messageItem);
				}
				if(fragment.adapter2.isEmpty()) {
					fragment.showTertiaryView(true, false);
				}
				DraftDatabase draftDatabase = DraftDatabase.getInstance(fragment.getActivity());
				draftDatabase.deleteDrafts(ids);
				// The selection is cleared before finish(). onDestroyActionMode then clears it a
				// second time and nulls the fragment's mode.
				fragment.clearSelection();
				mode.finish();
			}
			break;
			default:
				handled = false;
				break;
		}
		return handled;
	}

	@Override
	public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
		// Nulling the mode lets a later long press on a draft start a new action mode.
		fragment.actionMode = null;
		fragment.clearSelection();
	}
}
