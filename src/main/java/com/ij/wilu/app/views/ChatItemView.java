/*
 * Draws a filled triangular arrow just beyond the left or right edge of a LinearLayout chat
 * bubble, and sets the view's top margin by whether the arrow is shown. setup prepares the paint
 * and an empty path, and turns density-independent sizes into pixel margins. The first measure
 * builds the path and applies the margin. onDraw rebuilds the path on each draw so it follows the
 * current width and side. setPointsRight changes the side and recolours both the arrow and the
 * background, and setArrowVisible turns the drawing and the larger margin on or off.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyralix.app.R;

/**
 * Displays a chat message with a triangular arrow on the left or right side.
 */
public class ChatItemView extends LinearLayout {

    private Paint paint;
    private Path path;

    private int activeColor;
    private int inactiveColor;

    private int hiddenMargin;
    private int arrowMargin;

    private boolean arrowVisible = true;
    private boolean pointsRight = true;

    public ChatItemView(Context context) {
        super(context);
        setup();
    }

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ChatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public ChatItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Build the path after the first measure.
        if(path.isEmpty()) {
            buildArrowPath();

            // The margin is applied here rather than in setup because a view's layout params are
            // assigned by its parent only after construction.
            setTopMargin(!arrowVisible ? hiddenMargin : arrowMargin);
        }
    }

    private void setup() {
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        path = new Path();

        inactiveColor = Color.WHITE;
        activeColor = getResources().getColor(R.color.primary);

        // The arrow starts in the active colour because pointsRight starts true, which matches the
        // colour mapping in setPointsRight.
        paint.setColor(activeColor);

        // Sizes are given in dp and scaled by density; at density 2.0, hiddenMargin is 4px and
        // arrowMargin is 16px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        hiddenMargin = (int)(2 * scale);
        arrowMargin = (int)(8 * scale);
    }

    private void setTopMargin(int margin) {
        // The parent must give this view FrameLayout.LayoutParams; any other params type makes
        // this cast throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(lp.leftMargin, margin, lp.rightMargin, lp.bottomMargin);
        setLayoutParams(lp);
    }

    private void buildArrowPath() {
        float scale = getContext().getResources().getDisplayMetrics().density;

        Point p0 = new Point();
        if(!pointsRight) {
            // Outside bounds.
            p0.x = -(int)(10 * scale);
        } else {
            p0.x = getMeasuredWidth() + (int)(10 * scale);
        }
        p0.y = 0;

        // At density 2 pointing right, the tip is at (width+20, 0) and p1 is (width-20, 0). With
        // height 40, 4*40/3 gives 53 by integer division, so p2 is (width-20, 53).
        int height = (int)(20 * scale);

        // The path is rebuilt on every draw, so it must be cleared first or each draw would add
        // another triangle to it.
        path.reset();

        if(!pointsRight) {
            Point p1 = new Point(p0.x + height, p0.y);
            Point p2 = new Point(p0.x + height, p0.y + (4 * height / 3));

            path.moveTo(p0.x, p0.y);
            path.lineTo(p1.x, p1.y);
            path.lineTo(p2.x, p2.y);
        } else {
            Point p1 = new Point(p0.x - height, p0.y);
            Point p2 = new Point(p0.x - height, p0.y + (4 * height / 3));

            path.moveTo(p0.x, p0.y);
            path.lineTo(p1.x, p1.y);
            path.lineTo(p2.x, p2.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuild the arrow path on every draw.
        buildArrowPath();

        if(arrowVisible) {
            canvas.drawPath(path, paint);
        }
    }

    public final void setPointsRight(boolean set) {
        if(pointsRight != set) {
            pointsRight = set;

            // Right-pointing items use the primary colour and left-pointing ones use white. SRC_IN
            // paints the background in that same colour so bubble and arrow match; this needs a
            // non-null background.
            int color = pointsRight ? activeColor : inactiveColor;
            paint.setColor(color);
            getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            invalidate();
        }
    }

    public final void setArrowVisible(boolean visible) {
        if(arrowVisible != visible) {
            arrowVisible = visible;

            // setTopMargin calls setLayoutParams, which requests a new layout with the changed
            // margin.
            setTopMargin(!arrowVisible ? hiddenMargin : arrowMargin);

            invalidate();
        }
    }
}
