/*
 * A text view that stores a checked flag through the Checkable interface and turns it into
 * state_checked in its drawable state. Selector drawables and text colour lists on it can then
 * follow the checked state. toggle and setChecked both go through the same change check before
 * refreshing.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * Checkable TextView that adds the checked state to its drawable state.
 */
public class CheckableTextView extends AppCompatTextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean checked = false;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Set the checked state of this view.
     *
     * @param state The checked state.
     */
    @Override
    public void setChecked(boolean state) {
        if(state != checked) {
            checked = state;
            // This runs only when the state changes. It rebuilds the drawable state through
            // onCreateDrawableState, so checked selectors update.
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The superclass is asked for one extra slot so the checked state can be merged in without
        // needing a larger array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
