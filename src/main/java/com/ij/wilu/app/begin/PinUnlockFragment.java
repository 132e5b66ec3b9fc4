/*
 * Unlock screen for the user named by the user_id argument. onPinEntered (fourth digit) and
 * onPinComplete (backspace view) both call verifyPin. verifyPin compares the input with the pin
 * WiluUser stores for that user and recolours the indicators. On a match it asks the unlock
 * listener to open the user and sets the ask-pin flag.
 */
package com.ij.wilu.app.begin;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ij.wilu.R;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.database.UsersDatabase;
import com.ij.wilu.app.views.CircleView;

public final class PinUnlockFragment extends PinPadFragment {
	private static String USER_ID_KEY = "user_id";

	private WiluUser currentUser;
	private OnUserSelectionListener unlockListener;

	public static PinUnlockFragment newInstance(Long userId) {
		PinUnlockFragment pinUnlockFragment = new PinUnlockFragment();
		Bundle args = new Bundle();
		args.putLong(USER_ID_KEY, userId);
		pinUnlockFragment.setArguments(args);
		return pinUnlockFragment;
	}

	public final void setUnlockListener(OnUserSelectionListener unlockListener) {
		this.unlockListener = unlockListener;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		this.unlockListener = null;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UsersDatabase ud = UsersDatabase.getInstance(getActivity());
		// A missing user_id falls back to 0.
		this.currentUser = ud.getUser(getArguments().getLong(USER_ID_KEY, 0L));
		ud.close();
	}

	@Override
	protected final void onPinComplete() {
		super.onPinComplete();
		verifyPin(getPin());
	}

	@Override
	protected final void onPinEntered(String pin) {
		super.onPinEntered(pin);
		verifyPin(pin);
	}

	private void verifyPin(String pin) {
		// Shorter input is ignored; four or more digits trigger a check.
		if (pin.length() >= 4) {
			LinearLayout indicators;
			int i;
			FrameLayout child;
			// Example: with stored pin 0000, input 0000 paints every dot the theme colour, while
			// 0001 paints them the wrong-pin colour and nothing opens.
			if (pin.equals(WiluUser.getPin(getActivity(), currentUser))) {
				indicators = getIndicators();
				int cc = indicators.getChildCount();
				for (i = 0; i < cc; i++) {
					child = (FrameLayout) indicators.getChildAt(i);
					((CircleView) child.getChildAt(0)).setColor(getResources().getColor(R.color.ThemeSecondColor));
				}
			} else {
				indicators = getIndicators();
				int childCount = indicators.getChildCount();
				for (i = 0; i < childCount; i++) {
					child = (FrameLayout) indicators.getChildAt(i);
					((CircleView) child.getChildAt(0)).setColor(getResources().getColor(R.color.ColorWrongPin));
				}
			}
			// The stored pin is fetched again for the unlock decision.
			if (pin.equals(WiluUser.getPin(getActivity(), currentUser))) {
				unlockListener.openSelectedUser();
				WiluUser.setAskPin(getActivity(), this.currentUser, true);
			}
		}
	}
}
