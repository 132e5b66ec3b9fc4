package com.ij.wilu.app.begin;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyralix.app.ResponseFragmentActivity;

public class ActionBarFragment extends ResponseFragmentActivity {
	public final android.support.v7.a.a_2 getActionBarCompat() {
		return ((android.support.v7.a.d) h()).c();
	}

	@Override
	public final Animation a(int transit, boolean enter, int nextAnim) {
		Animation rv = super.a(transit, enter, nextAnim);
		if (rv == null && nextAnim != 0) {
			rv = AnimationUtils.loadAnimation(h(), nextAnim);
		}
		if (rv != null) {
			return rv;
		}
		if (enter) {
			return AnimationUtils.loadAnimation(h(), 17432576);
		}
		return AnimationUtils.loadAnimation(h(), 17432577);
	}
}
