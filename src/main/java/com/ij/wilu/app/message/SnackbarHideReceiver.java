/*
 * On the snackbar hidden broadcast, slides the messages fragment's floating button back to its
 * resting position over 200 ms, undoing the upward shift from SnackbarShowReceiver.
 */
package com.ij.wilu.app.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AccelerateDecelerateInterpolator;

final class SnackbarHideReceiver extends BroadcastReceiver
{
	private MessagesFragment owner;

	SnackbarHideReceiver(MessagesFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		com.nineoldandroids.view.ViewPropertyAnimator.animate(owner.fab).translationY(0).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
	}
}
