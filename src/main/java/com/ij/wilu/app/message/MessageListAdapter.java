package com.ij.wilu.app.message;

import android.support.v7.widget.aN;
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
	public final aN a(ViewGroup parent, int viewType) {
		aN viewHolder;
		switch (viewType) {
			case 0:
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_message_row_draft, parent, false);
				viewHolder = new DraftViewHolder(view, owner);
				break;
			default:
				viewHolder = super.a(parent, viewType);
				break;
		}
		return viewHolder;
	}

	@Override
	public final void a(aN holder, int position) {
		super.a(holder, position);
		((Checkable) holder.a).setChecked(owner.selectedItems != null && owner.selectedItems.get(position));
	}
}
