package com.ij.wilu.app.begin;

import android.view.View;

import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.login.LoginHelper;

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

        final com.c.a.H colorAnimation = com.c.a.n.a(
                fragment.t(), "backgroundColor", new int[] {
                        fragment.i().getColor(2131165216),
                        fragment.i().getColor(2131165208) });
        colorAnimation.a(400L);
        colorAnimation.a(new com.c.a.d());
        colorAnimation.a();
    }
}
