package com.ij.wilu.app.begin;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyralix.app.ResponseFragmentActivity;

public class ActionBarFragment extends ResponseFragmentActivity {
	public final android.support.v7.app.ActionBar getActionBarCompat() {
		return ((android.support.v7.app.ActionBarActivity) getActivity()).getSupportActionBar();
	}

	@Override
	public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation rv = super.onCreateAnimation(transit, enter, nextAnim);
		if (rv == null && nextAnim != 0) {
			rv = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		}
		if (rv != null) {
			return rv;
		}
		if (enter) {
			return AnimationUtils.loadAnimation(getActivity(), 17432576);
		}
		return AnimationUtils.loadAnimation(getActivity(), 17432577);
	}
}
