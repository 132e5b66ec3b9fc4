/*
 * Adds no behaviour to LinearLayout; each constructor passes straight to the matching superclass
 * constructor.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxHeightExpandableLinearLayout extends LinearLayout {

    public MaxHeightExpandableLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightExpandableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
