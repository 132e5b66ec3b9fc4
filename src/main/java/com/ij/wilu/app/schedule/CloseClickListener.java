/*
 * Close-button click handler that pops the activity's fragment back stack, dismissing the detail
 * fragment.
 */
package com.ij.wilu.app.schedule;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private ScheduleDetailFragment fragment;

	CloseClickListener(ScheduleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
