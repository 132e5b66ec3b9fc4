/*
 * ScrollView that reports its vertical scroll position to one primary ToolbarScrollListener and to
 * any number of extra ones. On each scroll change it calls the primary listener first, then the
 * extras in the order they were added, each with the new top offset.
 */
package com.ij.wilu.app.toolbar.observables;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ij.wilu.app.toolbar.ToolbarScrollListener;

import java.util.ArrayList;
import java.util.Iterator;

public class ObservableScrollView extends ScrollView {
	private ToolbarScrollListener scrollListener;
	/**
	 * Created on the first addScrollListener call, so it stays null while there are no extras.
	 */
	private ArrayList scrollListeners;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ObservableScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	public ObservableScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		super(context, attributeSet, defStyleAttr, defStyleRes);
	}

	public final View asView() {
		return this;
	}

	/**
	 * Replaces any earlier primary listener; passing null stops primary callbacks.
	 */
	public final void setScrollListener(ToolbarScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * Duplicates are kept, so a listener added twice is called twice on each scroll.
	 */
	public final void addScrollListener(ToolbarScrollListener listener) {
		if(this.scrollListeners == null) {
			this.scrollListeners = new ArrayList();
		}

		this.scrollListeners.add(listener);
	}

	/**
	 * Only the new top offset is passed on; the horizontal and old values are dropped.
	 */
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if(this.scrollListener != null) {
			this.scrollListener.onScrolled(top);
		}

		if(this.scrollListeners != null) {
			Iterator iterator = this.scrollListeners.iterator();

			while(iterator.hasNext()) {
				ToolbarScrollListener listener = (ToolbarScrollListener)iterator.next();
				listener.onScrolled(top);
			}
		}

	}

	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	/**
	 * The actual touch handling is left to ScrollView, whose result is returned.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if(this.scrollListener != null) {
			switch(event.getActionMasked()) {
			case 0:
				if(this.scrollListeners != null) {
					Iterator iterator = this.scrollListeners.iterator();

					while(iterator.hasNext()) {
						iterator.next();
					}
				}
				break;
			case 1:
			case 3:
				if(this.scrollListeners != null) {
					Iterator iterator = this.scrollListeners.iterator();

					while(iterator.hasNext()) {
						iterator.next();
					}
				}
			}
		}

		return super.onTouchEvent(event);
	}
}
