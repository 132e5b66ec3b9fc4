/*
 * Feeds each animated value into the toggle's slideIcon, which skips the arrow-mode check, so the
 * icon can morph between drawer (0) and arrow (1).
 */
package com.ij.wilu.app.list;

import com.nineoldandroids.animation.ValueAnimator;

final class DrawerTransitionListener implements ValueAnimator.AnimatorUpdateListener
{
	private DrawerToggle toggle;

	DrawerTransitionListener(DrawerToggle toggle) {
		this.toggle = toggle;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		toggle.slideIcon(toggle.drawerLayout, ((Number) animation.getAnimatedValue()).floatValue());
	}
}
