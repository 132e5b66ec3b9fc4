/*
 * Reapplies a ToolbarFragment's toolbar state each time its child fragment back stack changes and
 * ends up with no entries.
 */
package com.cyralix.app;

import android.support.v4.app.FragmentManager;

final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
	private ToolbarFragment	f;
	
	BackStackListener(ToolbarFragment f){
		this.f = f;
	}

	@Override
	public final void onBackStackChanged() {
		if (f.getChildFragmentManager().getBackStackEntryCount() == 0){
			f.applyToolbarState(f.getToolbarState());
		}
	}
}
