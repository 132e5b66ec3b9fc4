/*
 * Second step of PIN setup: it takes the PIN typed in PinEntryFragment from its arguments and
 * compares each new entry against it. Entry handling comes from PinPadFragment, which drives the
 * onPinEntered, updateIndicators and onPinComplete hooks overridden here. At four digits the
 * indicator circles take one color on a match and another on a mismatch, and a match also starts a
 * looping background animation on the delete button. Completing with a match inserts the user from
 * getWiluUser into UsersDatabase, stores the PIN settings and opens UserLoginFragment.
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

import com.ij.wilu.R;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.database.UsersDatabase;
import com.ij.wilu.app.views.CircleView;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.security.InvalidParameterException;

/**
 * A fragment where user can confirm pin inserted in {@link PinEntryFragment}.
 */
public final class PinConfirmFragment2 extends PinPadFragment {
    /**
     * Static, so the fade-in plays only the first time any instance of this class builds its view
     * in the process; later instances and recreated views skip it.
     */
    private static boolean animationPlayed = false;
    private String pin2;
    /**
     * Last started background animation, kept so a later non-matching update can cancel it.
     */
    private ValueAnimator colorAnimator;

    public static PinConfirmFragment2 newInstance(String pin2) {
        PinConfirmFragment2 fragment = new PinConfirmFragment2();
        Bundle args = new Bundle();
        // The first PIN goes into the argument bundle under "pin", which is where onCreate reads
        // it back.
        args.putString("pin", pin2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is nothing to compare against, so creation throws; a bundle
        // lacking "pin" still passes and leaves pin2 null, which never matches.
        if (getArguments() == null) {
            throw new InvalidParameterException(
                    "When creating this activity send EXTRA_PIN arguments");
        }
        pin2 = getArguments().getString("pin");

        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setTitle(getString(2131492916));

        final Animation fade = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in);
        // The one-second offset delays the fade-in, and the same Animation object runs on both the
        // indicators and the keypad.
        fade.setStartOffset(1000);
        if (!animationPlayed) {
            getIndicators().startAnimation(fade);
            getKeypad().startAnimation(fade);
            animationPlayed = true;
        }

        return view;
    }

    @Override
    protected final void onPinComplete() {
        super.onPinComplete();
        // The superclass hook runs first; nothing is saved unless the entry is four digits and
        // equals pin2.
        if (isPinCorrect()) {
            final WiluUser user = getWiluUser();
            // insertUser's returned id is set on the user before the PIN settings are written and
            // before the user is passed on.
            long userId = UsersDatabase.getInstance(getActivity()).insertUser(
                    user);
            user.setUserId(userId);

            // Turns PIN asking on for this user and then stores the confirmed PIN.
            WiluUser.setAskPin(
                    getActivity(),
                    user,
                    true);
            WiluUser.setPin(
                    getActivity(),
                    user,
                    getPin());

            // The user is handed to UserLoginFragment, and the transaction goes on the back stack.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            UserLoginFragment.newInstance(user))
                    .addToBackStack(null).commit();
        }
    }

    @Override
    protected final void onPinEntered(String pin) {
        super.onPinEntered(pin);
        // Colors change only once four digits are in; shorter entries leave the indicators as the
        // superclass drew them.
        if (pin.length() == 4) {
            if (pin.equals(pin2)) {
                LinearLayout indicators = getIndicators();
                // Each indicator is a FrameLayout whose first child is a CircleView, and all of
                // them are recolored. With pin2 "1234", entering 1234 gives the match color and
                // 1235 the mismatch color.
                for (int j = 0, l = indicators.getChildCount(); j < l; j++) {
                    ((CircleView) ((FrameLayout) indicators.getChildAt(j))
                            .getChildAt(0)).setColor(getResources().getColor(
                            2131165265));
                }
            } else {
                LinearLayout indicators = getIndicators();
                for (int j = 0, l = indicators.getChildCount(); j < l; j++) {
                    ((CircleView) ((FrameLayout) indicators.getChildAt(j))
                            .getChildAt(0)).setColor(getResources().getColor(
                            2131165267));
                }
            }
        }
    }

    private boolean isPinCorrect() {
        // Reads the pad's current entry through getPin rather than using a passed-in value.
        return getPin().length() == 4 && getPin().equals(pin2);
    }

    @Override
    protected final void updateIndicators(String pin) {
        super.updateIndicators(pin);

        // While the entry matches, the delete button's background swings between two colors every
        // 2 seconds, reversing with no repeat limit until it is cancelled.
        if (pin.length() == 4 && isPinCorrect()) {
            // Set background color by animation
            ValueAnimator colorAnimation = ObjectAnimator
                    .ofInt(getDeleteButton(),
                            "backgroundColor",
                            new int[] {
                                    getResources().getColor(2131165268),
                                    getResources().getColor(2131165269) });
            colorAnimation.setDuration(2000L);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.setRepeatMode(
                    ValueAnimator.REVERSE);
            colorAnimation.start();
            colorAnimator = colorAnimation;
        } else {
            // Clears any view animation on the delete button and cancels the stored looping color
            // animation if one was started.
            getDeleteButton().setAnimation(null);
            if (colorAnimator != null) {
                colorAnimator.cancel();
            }
        }
    }
}
