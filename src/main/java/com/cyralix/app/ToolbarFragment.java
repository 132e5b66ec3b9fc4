/*
 * Keeps the toolbar title and the activity's selected navigation item in line with the object a
 * subclass returns from getToolbarState. That state is applied in onResume, and again through
 * BackStackListener, registered from onStart to onStop, whenever the child back stack changes and
 * is left empty.
 */
package com.cyralix.app;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.ij.wilu.app.list.TextOption;

public class ToolbarFragment extends MainActivityFragment {
	private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);
	private static final TextOption DEFAULT_STATE = new TextOption();
	
	private Toolbar toolbar;
	
	@Override
	public void onStart() {
		super.onStart();
		getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (toolbar != null) setToolbar(toolbar);
		applyToolbarState(getToolbarState());
	}
	
	public final void setToolbar2(Toolbar toolbar2) {
		toolbar = toolbar2;
	}
	
	void applyToolbarState(TextOption state){
		// DEFAULT_STATE is compared by identity. The base getToolbarState returns it and nothing
		// changes, so a subclass has to return its own object.
		if (state == DEFAULT_STATE) return;
		if (state == null) return;
		if (getToolbar() == null) return;
		
		// In two-pane mode only a state marked selected sets the title. A value below zero leaves
		// the navigation item untouched.
		if (!isTwoPane() || state.selected)
			getToolbar().setTitle(state.text);
		if (state.value >= 0){
			MainActivity activity = getMainActivity();
			if (activity != null)
				activity.setNavigationItem(state.value);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
	}
	
	public TextOption getToolbarState(){
		return DEFAULT_STATE;
	}
}
