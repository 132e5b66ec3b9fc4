/*
 * Keeps the page position and scroll fraction pushed in through setIndicatorPosition and, on each
 * draw, paints an accent-coloured bar along the bottom edge under that tab, sliding it toward the
 * next tab as the fraction grows. The selected tab is flagged on its own child view, separately
 * from the bar. setIndicatorEnabled can hide the bar without losing the stored position.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tab views of a {@link SlidingTabLayout} that draws the selection indicator under the
 * tab of the current page.
 */
public class SlidingTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    private boolean indicatorEnabled = true;
    private int position;
    private float positionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default; clearing this flag is what lets the indicator be
        // drawn at all.
        setWillNotDraw(false);

        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, value, true);
        indicatorPaint.setColor(value.data);
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Marks the tab of the selected page and moves the indicator to the given page position.
     */
    final void setIndicatorPosition(int selectedPosition, int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedPosition);
        }
        invalidate();
    }

    public final void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn for a position outside the children, such as before any tabs have been
        // added.
        if (!indicatorEnabled || position < 0 || position >= getChildCount()) {
            return;
        }

        View tab = getChildAt(position);
        int left = tab.getLeft();
        int right = tab.getRight();
        if (positionOffset > 0f && position < getChildCount() - 1) {
            View next = getChildAt(position + 1);
            // The bar blends linearly between the two tabs: with offset 0.25, this tab's left at 0
            // and the next tab's left at 100, the bar starts at 25.
            left = (int) (positionOffset * next.getLeft() + (1f - positionOffset) * left);
            right = (int) (positionOffset * next.getRight() + (1f - positionOffset) * right);
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
