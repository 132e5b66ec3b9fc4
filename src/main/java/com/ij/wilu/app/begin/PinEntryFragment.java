/*
 * First step of PIN setup, built on PinPadFragment's entry hooks. While exactly four digits are
 * entered, the delete button's background pulses between two colors, and any other length cancels
 * the pulse. Completing a four-digit PIN opens PinConfirmFragment2 with that PIN on the back
 * stack, so Back returns here.
 */
package com.ij.wilu.app.begin;

import android.os.Bundle;

import com.ij.wilu.R;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A fragment where user can insert a numeric password (pin).
 */
public final class PinEntryFragment extends PinPadFragment {
    /**
     * Last started color animation, kept so it can be cancelled when the length moves away from
     * four.
     */
    private ValueAnimator colorAnimator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setHasOptionsMenu(true);
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        setTitle(getString(2131492914));
    }
    
    @Override
    protected final void onPinComplete() {
        super.onPinComplete();
        // Go to PinConfirmFragment2 if the length of the pin is 4 chars
        if (getPin().length() == 4) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            PinConfirmFragment2.newInstance(getPin()))
                    .addToBackStack(null)
                    .commit();
        }
    }
    
    @Override
    protected final void updateIndicators(String pin) {
        super.updateIndicators(pin);
    
        // If the pin isn't 4 chars long, then reset the background animation
        if (pin.length() != 4) {
            getDeleteButton().setAnimation(null);
            if (colorAnimator != null) {
                colorAnimator.cancel();
            }
        } else {
            // Set background color by animation
            ValueAnimator colorAnimation = ObjectAnimator
                    .ofInt(getDeleteButton(),
                            "backgroundColor",
                            new int[] {
                                    getResources().getColor(2131165268),
                                    getResources().getColor(2131165269) });
            // Each pass lasts two seconds. ArgbEvaluator blends the two colors per channel rather
            // than as raw integers, and REVERSE with INFINITE repeats makes the color swing back
            // and forth.
            colorAnimation.setDuration(2000L);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.setRepeatMode(
                    ValueAnimator.REVERSE);
            colorAnimation.start();
            colorAnimator = colorAnimation;
        }
    }
}
