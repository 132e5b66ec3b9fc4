/*
 * First pin step. It sets the title and, when onPinComplete fires with four digits, replaces the
 * container with a PinConfirmFragment that carries the pin and this fragment's arguments. The back
 * stack entry lets Back return here.
 */
package com.ij.wilu.app.begin;

import android.os.Bundle;

import com.ij.wilu.R;

public class PinCreateFragment extends PinPadFragment {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.create_pin));
	}

	@Override
	protected final void onPinComplete() {
		super.onPinComplete();
		if (getPin().length() == 4) {
			getFragmentManager().beginTransaction().replace(R.id.container, PinConfirmFragment.newInstance(getPin(), getArguments())).addToBackStack(null).commit();
		}
	}
}
