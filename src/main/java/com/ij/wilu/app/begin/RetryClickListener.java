/*
 * Retry handler for UserLoginFragment. It uses the fragment's package-visible loading and error
 * views and shared animations to swap the error view back to the loading view, then calls
 * autoLogin again for the app's currently selected session. Over 400 ms the fragment background
 * runs the reverse of the color change played in onLoginError.
 */
package com.ij.wilu.app.begin;

import android.view.View;

import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.login.LoginHelper;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Attempt login when you press retry.
 */
final class RetryClickListener implements View.OnClickListener {
    private UserLoginFragment fragment;

    RetryClickListener(final UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Swap loading and error views
        fragment.errorInAnimation.setStartTime(-1);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadingView.setAnimation(fragment.errorInAnimation);

        // Animate changes to fade out
        fragment.errorOutAnimation.setStartTime(-1);
        fragment.errorView.setVisibility(View.GONE);
        fragment.errorView.setAnimation(fragment.errorOutAnimation);
        LoginHelper.autoLogin(WilmaApp.getInstance().getSelectedSession());

        // The colors are the same two used in onLoginError, in swapped order.
        final ValueAnimator colorAnimation = ObjectAnimator.ofInt(
                fragment.getView(), "backgroundColor", new int[] {
                        fragment.getResources().getColor(2131165216),
                        fragment.getResources().getColor(2131165208) });
        colorAnimation.setDuration(400L);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();
    }
}
