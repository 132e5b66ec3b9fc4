/*
 * Second step of pin creation, where the user re-enters the pin passed in from PinCreateFragment.
 * On the fourth digit, onPinEntered colours all indicators with the theme colour on a match or the
 * wrong-pin colour otherwise. onPinComplete is fired by the backspace view, which appears once
 * four digits are in. It stores a matching pin for the user_id argument, shows a toast and
 * finishes the activity.
 */
package com.ij.wilu.app.begin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ij.wilu.R;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.database.UsersDatabase;
import com.ij.wilu.app.views.CircleView;

import java.security.InvalidParameterException;

public final class PinConfirmFragment extends PinPadFragment {
	/**
	 * Static, so the fade-in of the indicators and keypad plays only for the first instance in the
	 * process.
	 */
	private static boolean pinShown = false;
	private String expectedPin;

	public static PinConfirmFragment newInstance(String pinToConfirm, Bundle args) {
		PinConfirmFragment pinConfirmFragment = new PinConfirmFragment();
		// The given bundle is modified and used as is; it must also hold user_id, which
		// onPinComplete reads back.
		args.putString("pin", pinToConfirm);
		pinConfirmFragment.setArguments(args);
		return pinConfirmFragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments there is no pin to compare, so creation fails at once.
		if (getArguments() == null) {
			throw new InvalidParameterException("When creating this activity send EXTRA_PIN arguments");
		}
		this.expectedPin = getArguments().getString("pin");
		setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		setTitle(getString(R.string.confirm_pin));
		Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		// Delays the fade-in by 1000 ms, so the pad appears one second after the screen.
		animation.setStartOffset(1000);
		if (!pinShown) {
			getIndicators().startAnimation(animation);
			getKeypad().startAnimation(animation);
			pinShown = true;
		}
		return rootView;
	}

	@Override
	protected final void onPinComplete() {
		super.onPinComplete();
		// Checks both length and equality, so the hook does nothing for incomplete or different
		// input.
		if (getPin().length() == 4 && getPin().equals(this.expectedPin)) {
			UsersDatabase ud = UsersDatabase.getInstance(getActivity());
			WiluUser user = ud.getUser(getArguments().getLong("user_id"));
			ud.close();
			WiluUser.setPin(getActivity(), user, getPin());
			Toast.makeText(getActivity(), R.string.pin_set, Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}

	@Override
	protected final void onPinEntered(String pin) {
		super.onPinEntered(pin);
		if (pin.length() == 4) {
			LinearLayout indicators;
			int i;
			FrameLayout child;
			// Example: with expectedPin 1234, typing 1234 paints every dot the theme colour and
			// typing 1243 paints them the wrong-pin colour.
			if (pin.equals(this.expectedPin)) {
				indicators = getIndicators();
				int childCount = indicators.getChildCount();
				for (i = 0; i < childCount; i++) {
					child = (FrameLayout) indicators.getChildAt(i);
					((CircleView) child.getChildAt(0)).setColor(getResources().getColor(R.color.ThemeSecondColor));
				}
				return;
			}
			indicators = getIndicators();
			int cc = indicators.getChildCount();
			for (i = 0; i < cc; i++) {
				child = (FrameLayout) indicators.getChildAt(i);
				((CircleView) child.getChildAt(0)).setColor(getResources().getColor(R.color.ColorWrongPin));
			}
		}
	}
}
