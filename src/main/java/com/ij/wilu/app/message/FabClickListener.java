/*
 * Opens a new ComposeFragment in the main container when the floating button is tapped, unless one
 * is already there. It slides in from the bottom and is added to the back stack, so Back returns
 * to the list.
 */
package com.ij.wilu.app.message;

import android.view.View;

import com.ij.wilu.R;

final class FabClickListener implements View.OnClickListener
{
	private MessagesFragment fragment;

	FabClickListener(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!(fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComposeFragment)) {
			ComposeFragment composeFragment = new ComposeFragment();
			fragment.getActivity().getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top, R.anim
							.abc_slide_in_bottom, R.anim.abc_slide_out_top)
					.replace(R.id.container, composeFragment)
					.addToBackStack(null)
					.commit();
		}
	}
}
