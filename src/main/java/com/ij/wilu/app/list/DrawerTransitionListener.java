package com.ij.wilu.app.list;

import com.c.a.H;
import com.c.a.O;

final class DrawerTransitionListener implements O
{
	private DrawerToggle toggle;

	DrawerTransitionListener(DrawerToggle toggle) {
		this.toggle = toggle;
	}

	@Override
	public final void a(H animation) {
		toggle.slideIcon(toggle.drawerLayout, ((Number) animation.f()).floatValue());
	}
}
