/*
 * Extends the chat list adapter for the drafts list: rows of view type 0 get the draft layout and
 * a DraftViewHolder tied to the DraftsFragment, and each bound row is checked when the fragment
 * marks its position as selected.
 */
package com.ij.wilu.app.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.ij.wilu.R;

/**
 * Special adapter that gives DraftItem a special layout.
 */
final class MessageListAdapter extends ChatListAdapter
{
	private DraftsFragment owner;

	MessageListAdapter(DraftsFragment owner) {
		super(owner);
		this.owner = owner;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case 0:
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_message_row_draft, parent, false);
				viewHolder = new DraftViewHolder(view, owner);
				break;
			default:
				viewHolder = super.onCreateViewHolder(parent, viewType);
				break;
		}
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The base binding runs first, then the checked state is set; every row view must
		// implement Checkable, and a null selection leaves all rows unchecked.
		super.onBindViewHolder(holder, position);
		((Checkable) holder.itemView).setChecked(owner.selectedItems != null && owner.selectedItems.get(position));
	}
}
