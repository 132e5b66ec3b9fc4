package com.ij.wilu.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ij.wilu.app.toolbar.observables.ObservableScrollView;

/**
 * The overview's scroll view, reporting its scroll position to its listeners.
 */
public class DelicateScrollView extends ObservableScrollView {

    public DelicateScrollView(Context context) {
        super(context);
    }

    public DelicateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
