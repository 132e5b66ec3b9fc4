/*
 * Wraps another adapter and adds an optional header view at position 0 and an optional footer
 * after the last wrapped item. Positions are shifted by hasHeader(), and view types 1000 and 999
 * are reserved for the header and footer. A HeaderAdapterObserver relays the wrapped adapter's
 * notifications with the same shift.
 */
package com.ij.wilu.app.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
	private View headerView;
	private View footerView;

	private RecyclerView.Adapter wrappedAdapter;

	private RecyclerView.AdapterDataObserver dataObserver = new HeaderAdapterObserver(this);

	/**
	 * Must not equal any view type returned by the wrapped adapter, or those items would be shown
	 * as the header or footer.
	 */
	private static final int TYPE_HEADER = 1000;
	private static final int TYPE_FOOTER = 999;

	public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
		this.wrappedAdapter = adapter;

		this.wrappedAdapter.registerAdapterDataObserver(dataObserver);
	}

	/**
	 * Returns 0 or 1 so it can be added directly to positions.
	 */
	int hasHeader() {
		return headerView == null ? 0 : 1;
	}

	public final RecyclerView.Adapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	/**
	 * Reports the old items removed and the new ones inserted, and moves the observer so that only
	 * the current adapter's events are forwarded.
	 */
	public final void setWrappedAdapter(RecyclerView.Adapter wrapped) {
		notifyItemRangeRemoved(hasHeader(), this.wrappedAdapter.getItemCount());

		this.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
		this.wrappedAdapter = wrapped;
		this.wrappedAdapter.registerAdapterDataObserver(dataObserver);

		notifyItemRangeInserted(hasHeader(), this.wrappedAdapter.getItemCount());
	}

	@Override
	public final int getItemViewType(int position) {
		if (isHeader(position)) {
			return TYPE_HEADER;
		} else if (isFooter(position)) {
			return TYPE_FOOTER;
		} else {
			return wrappedAdapter.getItemViewType(position - hasHeader());
		}
	}

	public final void setHeaderView(View headerView) {
		this.headerView = headerView;

		notifyItemInserted(0);
	}

	public final void setFooterView(View footerView) {
		// The field is set first, so getItemCount already includes the footer and getItemCount() -
		// 1 is its position.
		this.footerView = footerView;

		notifyItemInserted(getItemCount() - 1);
	}

	private boolean isHeader(int position) {
		return position == 0 && headerView != null;
	}

	private boolean isFooter(int position) {
		// Any position at or past header plus wrapped count is the footer when one is set. For
		// example, a header and 3 items put the footer at 4.
		return hasHeader() + wrappedAdapter.getItemCount() <= position && footerView != null;
	}

	@Override
	public final int getItemCount() {
		return hasHeader() + (footerView == null ? 0 : 1) + wrappedAdapter.getItemCount();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Header and footer holders wrap the same view instances on every call.
		switch (viewType) {
		case TYPE_HEADER:
			return new FixedViewHolder(headerView);
		case TYPE_FOOTER:
			return new FixedViewHolder(footerView);
		default: {
			// muut näkymätyypit luo kääritty adapteri
			return wrappedAdapter.onCreateViewHolder(parent, viewType);
		}
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

		// Header and footer views are not bound here. Wrapped positions are forwarded with the
		// header offset removed.
		if (!isHeader(position) && !isFooter(position))
			wrappedAdapter.onBindViewHolder(h, position - hasHeader());
	}
}
