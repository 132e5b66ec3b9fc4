package com.ij.wilu.app.list;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.cyralix.app.MainActivity;

/**
 * Customized ActionBarDrawerToggle since it uses a Drawer icon for toggling the drawer. We want to
 * be able to switch between default action bar icon and a back-arrow.
 */
public class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle
{
	MainActivity activity;
	boolean arrowMode = false;
	DrawerLayout drawerLayout;

	private float lastOffset;
	/**
	 * The listener only reads the toggle's fields when clicked, so creating it before the
	 * constructor sets them is fine.
	 */
	private View.OnClickListener navigationListener = new DrawerClickListener(this);

	public DrawerToggle(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar,
	                    int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		if (toolbar != null) {
			// Set after super so this handler replaces any click handler already on the toolbar.
			toolbar.setNavigationOnClickListener(navigationListener);
		}
	}

	@Override
	public final void onDrawerSlide(View view, float offset) {
		// Recorded even in arrow mode, so setArrowState compares against the drawer's real
		// position.
		lastOffset = offset;
		// While the arrow is shown, drawer slides must not move the icon, because the animator
		// drives it.
		if (!arrowMode) {
			super.onDrawerSlide(view, offset);
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		if (!arrowMode) {
			super.onDrawerOpened(drawerView);
		}
	}

	@Override
	public void onDrawerClosed(View view) {
		if (!arrowMode) {
			super.onDrawerClosed(view);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Provide mode for the icon; either drawer icon or arrow.
	 *
	 * @param arrow  - True for arrow mode.
	 * @param offset - Start value of the icon animation.
	 */
	public final void setArrowState(boolean arrow, float offset) {
		// animate only when the mode or the rounded offset changes
		if (arrowMode != arrow || Math.round(offset) != Math.round(lastOffset)) {
			// Set before the animation starts, so drawer callbacks during its 300 ms are already
			// filtered by the new mode.
			arrowMode = arrow;
			ValueAnimator animator;
			if (arrow) {
				// Runs from the given offset to 1 for the arrow, or to 0 for the drawer icon. For
				// example, offset 0.4 in arrow mode animates 0.4 to 1.
				animator = ValueAnimator.ofObject(new FloatEvaluator(), offset, 1);
			} else {
				animator = ValueAnimator.ofObject(new FloatEvaluator(), offset, 0);
			}
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(300);
			animator.addUpdateListener(new DrawerTransitionListener(this));
			animator.start();
		}
	}

	public final boolean isArrowMode() {
		return arrowMode;
	}

	/**
	 * Moves the icon to the given offset without the arrow mode check.
	 */
	final void slideIcon(View view, float offset) {
		super.onDrawerSlide(view, offset);
	}
}
