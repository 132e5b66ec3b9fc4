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
			toggle.activity.select(toggle.activity.b());
		} else {
			if (!toggle.drawerLayout.e(Gravity.START)) {
				toggle.drawerLayout.c(Gravity.START);
			} else {
				toggle.drawerLayout.d(Gravity.START);
			}
		}
	}
}
