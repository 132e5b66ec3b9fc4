/*
 * Message row holder for drafts that also forwards long presses on the row to the given listener.
 */
package com.ij.wilu.app.message;

import android.view.View;

public final class DraftViewHolder extends MessageViewHolder {

	public DraftViewHolder(View view, View.OnLongClickListener longClickListener) {
		super(view);
		view.setOnLongClickListener(longClickListener);
	}
}
