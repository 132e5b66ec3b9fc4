/*
 * Adds no behaviour of its own: both constructors pass straight through to PinnedSectionListView,
 * so the view can be inflated from XML with or without a default style attribute.
 */
package com.ij.wilu.app.toolbar.observables;

import android.content.Context;
import android.util.AttributeSet;

import de.halfbit.pinnedsection.PinnedSectionListView;

/**
 * List with pinned section headers, used by the homework list.
 */
public class ObservablePinnedListView extends PinnedSectionListView {

	public ObservablePinnedListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ObservablePinnedListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}
}
