package com.ij.wilu.app.list;

import android.support.v7.widget.RecyclerView;

/**
 * Delegating RecyclerView.Adapter that simply toggles given two adapters.
 * 
 * <p>Note: You should not call {@link #setWrappedAdapter(RecyclerView.Adapter)} on this
 * Adapter itself. Instead call {@link #showFirst()} or {@link #showSecond()}.
 */
public final class ToggleAdapter extends HeaderFooterAdapter
{
	private RecyclerView.Adapter first, second;

	public ToggleAdapter(RecyclerView.Adapter first, RecyclerView.Adapter second) {
		super(first);
		this.first = first;
		this.second = second;
	}


	public final void showFirst() {
		// Toggles only when the other adapter is shown, so repeated calls change nothing.
		if (getWrappedAdapter() != first) {
			toggle();
		}
	}

	public final void showSecond() {
		if (getWrappedAdapter() != second) {
			toggle();
		}
	}

	/**
	 * Any wrapped adapter that is not first, including one set directly, is replaced by first.
	 */
	private void toggle() {
		if (getWrappedAdapter() == first) {
			setWrappedAdapter(second);
		} else {
			setWrappedAdapter(first);
		}
	}
}
