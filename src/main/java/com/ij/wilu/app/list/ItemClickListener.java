package com.ij.wilu.app.list;

import android.view.View;

/**
 * Callback for touch events
 */
public interface ItemClickListener
{
	/**
	 * Callback when single tap event has been detected.
	 *
	 * @param view     View that was touched.
	 * @param position Position of the View.
	 */
	void onItemClick(View view, int position);
}
