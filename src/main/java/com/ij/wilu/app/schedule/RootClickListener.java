/*
 * Click handler for the detail fragment's outer view that pops the back stack, so tapping it
 * dismisses the fragment.
 */
package com.ij.wilu.app.schedule;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
	private ScheduleDetailFragment fragment;

	RootClickListener(ScheduleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
