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

import java.security.InvalidParameterException;

/**
 * A fragment where user can confirm pin inserted in {@link PinEntryFragment}.
 */
public final class PinConfirmFragment2 extends PinPadFragment {
    private static boolean animationPlayed = false;
    private String pin2;

    public static PinConfirmFragment2 newInstance(String pin2) {
        PinConfirmFragment2 fragment = new PinConfirmFragment2();
        Bundle args = new Bundle();
        args.putString("pin", pin2);
        fragment.e(args);
        return fragment;
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (g() == null) {
            throw new InvalidParameterException(
                    "When creating this activity send EXTRA_PIN arguments");
        }
        pin2 = g().getString("pin");

        a(true);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);

        setTitle(a(2131492916));

        final Animation fade = AnimationUtils.loadAnimation(h(),
                android.R.anim.fade_in);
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
        if (isPinCorrect()) {
            final WiluUser user = getUser();
            long userId = UsersDatabase.getInstance(h()).insertUser(
                    user);
            user.setUserId(userId);

            android.support.v4.app.g.a(
                    h(),
                    user,
                    true);
            android.support.v4.app.g.a(
                    h(),
                    user,
                    getPin());

            j()
                    .a()
                    .b(R.id.fragment_container,
                            UserLoginFragment.newInstance(user))
                    .a((String) null).a();
        }
    }

    @Override
    protected final void onPinEntered(String pin) {
        super.onPinEntered(pin);
        if (pin.length() == 4) {
            if (pin.equals(pin2)) {
                LinearLayout indicators = getIndicators();
                for (int j = 0, l = indicators.getChildCount(); j < l; j++) {
                    ((CircleView) ((FrameLayout) indicators.getChildAt(j))
                            .getChildAt(0)).setColor(i().getColor(
                            2131165265));
                }
            } else {
                LinearLayout indicators = getIndicators();
                for (int j = 0, l = indicators.getChildCount(); j < l; j++) {
                    ((CircleView) ((FrameLayout) indicators.getChildAt(j))
                            .getChildAt(0)).setColor(i().getColor(
                            2131165267));
                }
            }
        }
    }

    private boolean isPinCorrect() {
        return getPin().length() == 4 && getPin().equals(pin2);
    }

    @Override
    protected final void updateIndicators(String pin) {
        super.updateIndicators(pin);

        if (pin.length() == 4 && isPinCorrect()) {
            // Set background color by animation
            com.c.a.H colorAnimation = com.c.a.n
                    .a(getDeleteButton(),
                            "backgroundColor",
                            new int[] {
                                    i().getColor(2131165268),
                                    i().getColor(2131165269) });
            colorAnimation.a(2000L);
            colorAnimation.a(new com.c.a.d());
            colorAnimation.a(-1);
            colorAnimation.b(
                    2);
            colorAnimation.a();
        } else {
            getDeleteButton().setAnimation(null);
        }
    }
}
