package com.cyralix.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.ij.wilu.app.list.TextOption;

public class ToolbarFragment extends MainActivityFragment {
	private android.support.v4.app.s	backStackListener	= new BackStackListener(this);
	private static final TextOption DEFAULT_STATE = new TextOption();
	
	private Toolbar toolbar;
	
	@Override
	public void a(Bundle savedinstancestate) {
		super.a(savedinstancestate);
		k().a(backStackListener);
	}
	
	@Override
	public void u() {
		super.u();
		if (toolbar != null) setToolbar(toolbar);
		applyToolbarState(getToolbarState());
	}
	
	public final void setToolbar2(Toolbar toolbar2) {
		toolbar = toolbar2;
	}
	
	void applyToolbarState(TextOption state){
		if (state == DEFAULT_STATE) return;
		if (getToolbar() == null) return;
		
		if (!isTwoPane() || state.selected)
			getToolbar().a(state.text);
		if (state.value >= 0){
			MainActivity activity = getMainActivity();
			if (activity != null)
				activity.setNavigationItem(state.value);
		}
	}

	@Override
	public void e() {
		super.e();
		k().b(backStackListener);
	}
	
	public TextOption getToolbarState(){
		return DEFAULT_STATE;
	}
}
