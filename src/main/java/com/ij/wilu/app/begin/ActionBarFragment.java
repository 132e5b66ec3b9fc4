/*
 * Base fragment for the begin screens. It gives access to the host's support action bar and always
 * supplies a transition animation: the inherited one first, then the resource passed as nextAnim,
 * then a system fade in or fade out.
 */
package com.ij.wilu.app.begin;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyralix.app.ResponseFragmentActivity;

public class ActionBarFragment extends ResponseFragmentActivity {
	public final ActionBar getActionBarCompat() {
		// Casts the host activity, so this works only while the fragment is attached to an
		// ActionBarActivity.
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	@Override
	public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation rv = super.onCreateAnimation(transit, enter, nextAnim);
		// A nextAnim of 0 means no custom animation resource was set, so loading is tried only for
		// a real id.
		if (rv == null && nextAnim != 0) {
			rv = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		}
		if (rv != null) {
			return rv;
		}
		if (enter) {
			return AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		}
		return AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
	}
}
