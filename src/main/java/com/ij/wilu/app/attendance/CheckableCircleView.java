/*
 * A CircleView that implements Checkable by switching between two child views, and between the
 * circle's own color and a fixed checked color. Every change goes through setCheckedWithAnimation.
 * Immediate changes update child visibility and color at once. Animated changes start a circle
 * animation and give CircleAnimationListener the target state. The children are captured in
 * onMeasure, so an immediate change made before the first measure only sets the flag and color,
 * and the next measure applies visibility.
 */
package com.ij.wilu.app.attendance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;

import com.cyralix.app.R;
import com.ij.wilu.app.views.CircleView;

public class CheckableCircleView extends CircleView implements Checkable {

    /**
     * Color reported by getColor while checked.
     */
    int checkedColor = -7237231;
    /**
     * Color reported by getColor. It follows setColor only while unchecked.
     */
    int currentColor;
    private boolean checked = false;

    View checkedView;
    View uncheckedView;

    public CheckableCircleView(Context context) {
        super(context);
    }

    public CheckableCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setColor(int color) {
        // While checked, the base color still changes through super, but currentColor stays on the
        // checked color. getUncheckedColor reads the new base.
        if (!checked)
            currentColor = color;
        super.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Looks up children at indexes 0 and 1 on every measure, so the view expects at least two
        // children.
        checkedView = getChildAt(0);
        uncheckedView = getChildAt(1);
        // Re-applies visibility from the flag on every measure, keeping the children in step with
        // it.
        if (checked) {
            uncheckedView.setVisibility(VISIBLE);
            checkedView.setVisibility(INVISIBLE);
        } else {
            uncheckedView.setVisibility(INVISIBLE);
            checkedView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        } else {
            // Checkable callers always get the animated path.
            setCheckedWithAnimation(checked, true);
        }
    }

    public final void setCheckedWithAnimation(boolean checked, boolean animate) {
        if (this.checked == checked) {
            return;
        } else {
            // The flag changes before any animation starts, so isChecked reports the new state
            // while the animation runs.
            this.checked = checked;
        }
        if (!animate) {
            // The children are null before the first measure; onMeasure applies the visibility
            // then.
            if (uncheckedView != null && checkedView != null) {
                if (checked) {
                    uncheckedView.setVisibility(VISIBLE);
                    checkedView.setVisibility(INVISIBLE);
                } else {
                    uncheckedView.setVisibility(INVISIBLE);
                    checkedView.setVisibility(VISIBLE);
                }
            }
            // Uses the base color from super, because this class's getColor returns currentColor.
            currentColor = checked ? checkedColor : super.getColor();
            invalidate();
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.circle_anim);
            // The listener receives the target state; for this path the visual switch is left to
            // it.
            animation.setAnimationListener(new CircleAnimationListener(this, checked));
            setAnimation(animation);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Reports the displayed color, not the base color set through setColor.
     */
    @Override
    public final int getColor() {
        return currentColor;
    }

    final int getUncheckedColor() {
        return super.getColor();
    }

}
