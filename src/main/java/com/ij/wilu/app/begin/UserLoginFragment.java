package com.ij.wilu.app.begin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ij.wilma.api.auth.LoginError;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.MainActivity;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.NetworkUtils;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.api.login.LoginHelper;

/**
 * Wilma login fragment.
 */
public final class UserLoginFragment extends ActionBarFragment {
    WiluUser user;

    View loadingView;

    // Login error views
    View errorView;
    private TextView errorText;
    private Button retryButton;
    Animation   errorInAnimation;
    Animation   errorOutAnimation;

    /**
     * Returns a new instance of {@link UserLoginFragment}.
     * 
     * @param user
     *            {@link WiluUser} that will be logged in.
     * @return New instance of {@link UserLoginFragment}.
     */
    public static UserLoginFragment newInstance(final WiluUser user) {
        final UserLoginFragment fragment = new UserLoginFragment();

        final Bundle args = new Bundle();
        args.putParcelable("user", user);

        fragment.e(args);
        return fragment;
    }

    @Override
    public final void a(final Activity activity) {
        super.a(activity);
    }

    @Override
    public final void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);

        user = (WiluUser) g().getParcelable("user");

        if (user == null) {
            new Intent(h(), MainBeginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            h().finish();
        } else {
            final WilmaApp app = WilmaApp.getInstance();
            final ApiClient selectedSession = app.createSession(user);
            app.setSelectedSession(selectedSession);

            final IntentFilter filter = new IntentFilter("event:login");
            registerReceiver(new UserLoginReceiver(this), filter);

            if (NetworkUtils.isConnected(h())) {
                LoginHelper.autoLogin(WilmaApp.getInstance()
                        .getSelectedSession());

                errorInAnimation = AnimationUtils.loadAnimation(h(),
                        android.R.anim.fade_in);
                errorOutAnimation = AnimationUtils.loadAnimation(h(),
                        android.R.anim.fade_out);
            } else {
                // Go to home screen
                final Intent intent = new Intent(h(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (h().getIntent() != null
                        && h().getIntent().getExtras() != null) {
                    intent.putExtras(h().getIntent().getExtras());
                }
                h().startActivity(intent);
                h().overridePendingTransition(2130968588, 2130968589);
                h().finish();
            }
        }
    }

    @Override
    public final View a(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(2130903080,
                container, false);
        root.getRootView().setBackgroundResource(android.R.color.transparent);

        loadingView = root.findViewById(android.R.id.empty);
        errorView = root.findViewById(R.id.fragment_login_area_error);
        errorText = (TextView) errorView
                .findViewById(R.id.layout_user_login_situation_text);

        retryButton = (Button) errorView
                .findViewById(R.id.layout_user_login_situation_button_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));

        return root;
    }

    @Override
    public final void c(final Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    protected final void onLoginResponse(final WilmaResponse response) {
        super.onLoginResponse(response);

        // If fragment is attached to activity
        if (p()) {
            final Intent intent = new Intent(h(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            h().startActivity(intent);
            h().overridePendingTransition(2130968588, 2130968589);
            h().finish();
        }
    }

    @Override
    protected final void onLoginError(final WilmaResponse response,
            final LoginError error) {
        super.onLoginError(response, error);

        // If fragment is attached to activity
        if (p()) {
            String errorMessage = "";
            if (error.isInvalidServer() && o()) {
                j().a().b(R.id.fragment_container, new IntroFragment()).a();
            } else {
                if (error.isInvalidPassword()) { // Invalid password
                    h().finish();
                } else if (error.isWrongVersion()) { // Wrong server version
                    Toast.makeText(h(), a(2131492923),
                            Toast.LENGTH_LONG).show();
                    j().c();
                } else {
                    if (error.isLoginFailed()) { // Login failed cannot recover
                        j().a().b(R.id.fragment_container, new IntroFragment())
                                .a();
                        return;
                    }

                    // Pick the error message to show
                    if (error.isInvalidResponse()) { // Got invalid response
                        errorMessage = a(2131492921);
                    } else if (error.isNoConnection()) {
                        errorMessage = a(2131492925);
                    }
                }

                // Animate changes to fade out
                errorOutAnimation.setStartTime(-1);
                loadingView.setVisibility(View.GONE);
                loadingView.setAnimation(errorOutAnimation);

                errorInAnimation.setStartOffset(-1);

                // Animate changes to fade in
                errorView.setVisibility(View.VISIBLE);
                errorView.setAnimation(errorInAnimation);

                // Set error message
                errorText.setText(errorMessage);

                final com.c.a.H colorAnimation = com.c.a.n.a(t(),
                        "backgroundColor", new int[] {
                                i().getColor(2131165208),
                                i().getColor(2131165216) });
                colorAnimation.a(400L);
                colorAnimation.a(new com.c.a.d());
                colorAnimation.a();
            }
        }
    }
}
