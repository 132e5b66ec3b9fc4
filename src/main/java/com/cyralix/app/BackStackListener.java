package com.cyralix.app;

final class BackStackListener implements android.support.v4.app.s {
	private ToolbarFragment	f;
	
	BackStackListener(ToolbarFragment f){
		this.f = f;
	}

	@Override
	public final void a() {
		if (f.k().e() == 0){
			f.applyToolbarState(f.getToolbarState());
		}
	}
}
