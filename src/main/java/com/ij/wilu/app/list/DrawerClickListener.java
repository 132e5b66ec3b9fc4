/*
 * Handles taps on the toolbar navigation icon: in arrow mode it acts as Back on the activity,
 * otherwise it opens the start drawer when closed and closes it when open.
 */
package com.ij.wilu.app.list;

import android.view.Gravity;
import android.view.View;

final class DrawerClickListener implements View.OnClickListener
{
	private DrawerToggle toggle;

	DrawerClickListener(DrawerToggle toggle) {
		this.toggle = toggle;
	}

	@Override
	public final void onClick(View v) {
		if (toggle.arrowMode) {
			toggle.activity.onBackPressed();
		} else {
			if (!toggle.drawerLayout.isDrawerOpen(Gravity.START)) {
				toggle.drawerLayout.openDrawer(Gravity.START);
			} else {
				toggle.drawerLayout.closeDrawer(Gravity.START);
			}
		}
	}
}
