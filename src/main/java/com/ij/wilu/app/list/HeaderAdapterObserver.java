/*
 * Forwards change events from the wrapped adapter to its HeaderFooterAdapter, shifting each
 * position by one when a header is present. For example, wrapped position 0 becomes outer position
 * 1.
 */
package com.ij.wilu.app.list;

import android.support.v7.widget.RecyclerView;

final class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {
	private HeaderFooterAdapter owner;

	HeaderAdapterObserver(HeaderFooterAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final void onChanged() {
		super.onChanged();

		owner.notifyDataSetChanged();
	}

	@Override
	public final void onItemRangeChanged(int positionStart, int itemCount) {
		super.onItemRangeChanged(positionStart, itemCount);

		owner.notifyItemRangeChanged(owner.hasHeader() + positionStart, itemCount);
	}

	@Override
	public final void onItemRangeInserted(int positionStart, int itemCount) {
		super.onItemRangeInserted(positionStart, itemCount);

		owner.notifyItemRangeInserted(owner.hasHeader() + positionStart, itemCount);
	}

	/**
	 * The second argument is the number of removed items and is passed through unchanged.
	 */
	@Override
	public final void onItemRangeRemoved(int fromPosition, int toPosition) {
		super.onItemRangeRemoved(fromPosition, toPosition);

		owner.notifyItemRangeRemoved(owner.hasHeader() + fromPosition, toPosition);
	}
}
