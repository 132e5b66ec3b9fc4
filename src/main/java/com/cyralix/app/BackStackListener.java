package com.cyralix.app;

final class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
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
