package com.ij.wilu.app.begin;

import android.os.Bundle;

import com.ij.wilu.R;

public class PinCreateFragment extends PinPadFragment {
	@Override
	public final void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		a(true);
	}

	@Override
	public final void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		setTitle(a(R.string.create_pin));
	}

	@Override
	protected final void onPinComplete() {
		super.onPinComplete();
		if (getPin().length() == 4) {
			j().a().b(R.id.container, PinConfirmFragment.newInstance(getPin(), g())).a((String) null).a();
		}
	}
}
