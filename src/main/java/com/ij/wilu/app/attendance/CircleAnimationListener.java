/*
 * Finishes a CheckableCircleView transition when its animation ends: it swaps which inner view is
 * shown, sets the circle's drawing color and starts a background shuffle animation.
 */
package com.ij.wilu.app.attendance;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ij.wilu.R;

final class CircleAnimationListener implements Animation.AnimationListener
{
    private CheckableCircleView circle;
    private boolean checked;

    CircleAnimationListener(CheckableCircleView circle, boolean checked)
    {
        this.circle = circle;
        this.checked = checked;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // With the flag set, the unchecked view becomes visible and is animated in while the
        // checked view is hidden; with the flag clear, only the visibilities are swapped the other
        // way.
        if (checked)
        {
            circle.uncheckedView.setVisibility(View.VISIBLE);
            circle.checkedView.setVisibility(View.INVISIBLE);

            Animation uncheckAnim =
                AnimationUtils.loadAnimation(circle.getContext(), R.anim.circle_uncheck_anim);
            circle.uncheckedView.setAnimation(uncheckAnim);
        }
        else
        {
            circle.uncheckedView.setVisibility(View.INVISIBLE);
            circle.checkedView.setVisibility(View.VISIBLE);
        }

        circle.currentColor = checked ? circle.checkedColor : circle.getUncheckedColor();
        // Redraws the circle so that the new current color shows.
        circle.invalidate();

        // Animate background shuffle
        Animation viewAnimation =
            AnimationUtils.loadAnimation(circle.getContext(), R.anim.circle_shuffle_anim);
        circle.setAnimation(viewAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
