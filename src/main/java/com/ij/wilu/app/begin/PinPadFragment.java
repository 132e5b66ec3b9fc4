/*
 * Four-digit pin pad shared by the create, confirm and unlock screens. The digit, clear and
 * backspace listeners change the package-visible pin field and redraw the indicators through
 * updateIndicators. Subclasses react by overriding onPinEntered, called when the fourth digit
 * arrives, and onPinComplete, called from the backspace view. The views exist only after
 * onCreateView, so setTitle and the getters need it to have run.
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
import android.widget.TextView;

import com.ij.wilu.R;
import com.ij.wilu.app.views.CircleView;

public class PinPadFragment extends ActionBarFragment {
	/**
	 * Digits typed so far, at most four; DigitClickListener appends to it directly.
	 */
	String pin = "";
	/**
	 * Each of these ten keys gets its own DigitClickListener, which appends the key's label text.
	 */
	private int[] digitIds = new int[]{R.id.pin_pad_digit_0, R.id.pin_pad_digit_1, R.id.pin_pad_digit_2, R.id.pin_pad_digit_3, R.id.pin_pad_digit_4, R.id.pin_pad_digit_5, R.id.pin_pad_digit_6, R.id.pin_pad_digit_7, R.id.pin_pad_digit_8, R.id.pin_pad_digit_9};
	private LinearLayout keypad;
	private TextView titleView;
	private LinearLayout pinIndicators;
	private View deleteButton;
	private Animation showAnimation;
	private Animation hideAnimation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vw = inflater.inflate(R.layout.fragment_pin_pad, container, false);
		this.titleView = (TextView) vw.findViewById(R.id.pin_pad_title);
		this.keypad = (LinearLayout) vw.findViewById(R.id.pin_pad_keypad);
		for (int id : this.digitIds) {
			this.keypad.findViewById(id).setOnClickListener(new DigitClickListener(this));
		}
		this.keypad.findViewById(R.id.pin_pad_clear).setOnClickListener(new ClearClickListener(this));
		this.deleteButton = this.keypad.findViewById(R.id.pin_pad_digit_backspace);
		this.deleteButton.setOnClickListener(new BackspaceClickListener(this));
		// Starts hidden and is shown only once four digits are entered.
		this.deleteButton.setVisibility(View.INVISIBLE);
		this.pinIndicators = (LinearLayout) vw.findViewById(R.id.pin_progress_indicators);
		// Resets pin to empty and paints every indicator as not selected.
		updateIndicators("");
		this.showAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		this.hideAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
		return vw;
	}

	public final void setTitle(String title) {
		this.titleView.setText(title);
	}

	protected void updateIndicators(String value) {
		LinearLayout indicators;
		int i;
		FrameLayout child;
		// value becomes the current pin, so callers both set and clear the pin through this
		// method.
		this.pin = value;
		indicators = this.pinIndicators;
		int cc = indicators.getChildCount();
		// The first pass greys all dots and the second fills the first value.length dots, so value
		// may not be longer than the indicator count; for example, four dots and value 12 select
		// dots 0 and 1 only.
		for (i = 0; i < cc; i++) {
			child = (FrameLayout) indicators.getChildAt(i);
			((CircleView) child.getChildAt(0)).setColor(getResources().getColor(R.color.ColorPinNotSelected));
		}
		indicators = this.pinIndicators;
		int used = value.length();
		for (i = 0; i < used; i++) {
			child = (FrameLayout) indicators.getChildAt(i);
			((CircleView) child.getChildAt(0)).setColor(getResources().getColor(R.color.ColorPinSelected));
		}
		if (value.length() == 4) {
			// A start time of -1 makes the reused animation start on its next drawn frame.
			this.showAnimation.setStartTime(-1);
			this.deleteButton.setAnimation(this.showAnimation);
			this.deleteButton.setVisibility(View.VISIBLE);
		} else if (this.deleteButton.getVisibility() == View.VISIBLE) {
			this.hideAnimation.setStartTime(-1);
			this.deleteButton.setAnimation(this.hideAnimation);
			this.deleteButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Empty hook for subclasses; it receives the pin once the fourth digit is typed.
	 */
	protected void onPinEntered(String pin) {
	}

	/**
	 * Empty hook for subclasses, run from the backspace view's click.
	 */
	protected void onPinComplete() {
	}

	public final LinearLayout getKeypad() {
		return this.keypad;
	}

	public final LinearLayout getIndicators() {
		return this.pinIndicators;
	}

	public final String getPin() {
		return this.pin;
	}

	public final View getDeleteButton() {
		return this.deleteButton;
	}
}
