package com.ij.wilu.app.list;

/**
 * Callback for touch events.
 */
public interface OnItemClickListener
{
	/**
	 * Callback when long press event has been detected.
	 *
	 * @param position Position of the item in the recycler view adapter.
	 */
	void onItemLongPress(int position);
}
