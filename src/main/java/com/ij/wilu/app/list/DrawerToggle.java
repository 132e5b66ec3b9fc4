package com.ij.wilu.app.list;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.c.a.H;
import com.cyralix.app.MainActivity;

/**
 * Customized ActionBarDrawerToggle since it uses a Drawer icon for toggling the drawer. We want to
 * be able to switch between default action bar icon and a back-arrow.
 */
public class DrawerToggle extends android.support.v7.a.s
{
	MainActivity activity;
	boolean arrowMode = false;
	DrawerLayout drawerLayout;

	private float lastOffset;
	private View.OnClickListener navigationListener = new DrawerClickListener(this);

	public DrawerToggle(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar,
	                    int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		if (toolbar != null) {
			toolbar.a(navigationListener);
		}
	}

	@Override
	public final void a(View view, float offset) {
		lastOffset = offset;
		if (!arrowMode) {
			super.a(view, offset);
		}
	}

	@Override
	public void b(View drawerView) {
		if (!arrowMode) {
			super.b(drawerView);
		}
	}

	@Override
	public void a(View view) {
		if (!arrowMode) {
			super.a(view);
		}
	}

	@Override
	public final boolean a(MenuItem item) {
		return super.a(item);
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
			arrowMode = arrow;
			H animator;
			if (arrow) {
				animator = com.c.a.n.a(new com.c.a.e(), new Object[]{offset, 1});
			} else {
				animator = com.c.a.n.a(new com.c.a.e(), new Object[]{offset, 0});
			}
			animator.a(new AccelerateDecelerateInterpolator());
			animator.a(300);
			animator.a(new DrawerTransitionListener(this));
			animator.a();
		}
	}

	public final boolean isArrowMode() {
		return arrowMode;
	}

	/**
	 * Moves the icon to the given offset without the arrow mode check.
	 */
	final void slideIcon(View view, float offset) {
		super.a(view, offset);
	}
}
