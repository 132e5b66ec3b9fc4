/*
 * On the snackbar visible broadcast, slides the floating button up by the snackbar height over 200
 * ms.
 */
package com.ij.wilu.app.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AccelerateDecelerateInterpolator;

final class SnackbarShowReceiver extends BroadcastReceiver
{
	private MessagesFragment owner;

	SnackbarShowReceiver(MessagesFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing size extra falls back to 48 dp; a size of 64 gives translationY -64, moving
		// the button up 64 pixels.
		int distance = intent.getIntExtra("snackbar:visible:size", owner.getDefaultSnackbarHeight());
		com.nineoldandroids.view.ViewPropertyAnimator.animate(owner.fab).translationY(-distance).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
	}
}
