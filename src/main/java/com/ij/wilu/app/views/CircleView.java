/*
 * Draws a filled, anti-aliased circle centred in the view, in a colour set through setColor. The
 * centre and radius are cached and recalculated on the first draw after each size change.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view which draws a circle with a given color. Default color is dark grey.
 */
public class CircleView extends FrameLayout {

    private final Paint paint = new Paint();
    private int centerX, centerY, radius;
    private int color;
    private boolean sized;

    public CircleView(final Context context) {
        super(context);
        init(context);
    }

    public CircleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        // The default colour goes through setColor, so the stored colour and the paint read in
        // onDraw always come from the same field.
        setColor(context.getResources().getColor(android.R.color.darker_gray));
        paint.setAntiAlias(true);
        paint.setDither(true);
        setWillNotDraw(false);
    }

    public int getColor() {
        return color;
    }

    public void setColor(final int color) {
        // Redraw with the new color
        this.color = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // measure the circle again at the next draw
        sized = false;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Nothing is drawn until the view has been laid out with a non-zero width.
        if (getWidth() != 0) {
            if (!sized) {
                centerX = getWidth()/2;
                centerY = getHeight()/2;
                // The radius is half the smaller side so the circle fits; a 100x60 view gives
                // centre (50,30) and radius 30.
                radius = Math.min(centerX, centerY);
                sized = true;
            }
            // The colour is read again on each draw, so the invalidate in setColor is enough to
            // show a new colour.
            paint.setColor(getColor());
            canvas.drawCircle(centerX, centerY, radius, paint);
            // Children are drawn later by the framework, after onDraw, so they appear on top of
            // the circle.
            super.onDraw(canvas);
        }
    }
}
