package com.ij.wilu.app.list;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gesture listener used when we want to detect long-press and single tap.
 */
final class ClickGestureListener extends GestureDetector.SimpleOnGestureListener
{
	private ClickItemTouchListener owner;

	ClickGestureListener(ClickItemTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// a tap goes on to the item's own views
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);

		// findChildViewUnder gives null when the press lands between rows or below the last row.
		// No callback fires then, nor when no listener is set.
		View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
		if (child != null && owner.touchListener != null) {
			owner.touchListener.onItemLongPress(owner.recyclerView.getChildAdapterPosition(child));
		}
	}
}
