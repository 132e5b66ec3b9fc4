/*
 * Logs a given WiluUser in on its own session and then moves to MainActivity. newInstance puts the
 * user in the arguments. onCreate creates and selects a session for it, registers
 * UserLoginReceiver and starts autoLogin when a network connection exists; without one it goes
 * straight to MainActivity. The receiver calls onLoginResponse or onLoginError. An error either
 * moves to IntroFragment, finishes the activity, pops the back stack, or swaps the loading view
 * for an error view whose retry button is handled by RetryClickListener, which shares the
 * package-visible views and animations.
 */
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
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Wilma login fragment.
 */
public final class UserLoginFragment extends ActionBarFragment {
    /**
     * Package-visible so UserLoginReceiver can compare broadcast owner ids with this user's id.
     */
    WiluUser user;

    /**
     * Package-visible for RetryClickListener, which swaps these views and reuses the two
     * animations below.
     */
    View loadingView;

    // Login error views
    View errorView;
    private TextView errorText;
    private Button retryButton;
    /**
     * Loaded only on the connected path of onCreate, and used by onLoginError and
     * RetryClickListener.
     */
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
        // The user travels as a parcelable in the arguments and is read back in onCreate.
        args.putParcelable("user", user);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = getArguments().getParcelable("user");

        // Without a user, MainBeginActivity is restarted with CLEAR_TOP and this activity closes
        // instead of logging in.
        if (user == null) {
            startActivity(new Intent(getActivity(), MainBeginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
        } else {
            final WilmaApp app = WilmaApp.getInstance();
            // The new session becomes the selected one, which is what autoLogin here and in
            // RetryClickListener use.
            final ApiClient selectedSession = app.createSession(user);
            app.setSelectedSession(selectedSession);

            final IntentFilter filter = new IntentFilter("event:login");
            // The receiver is registered before autoLogin starts, so it is in place when the
            // result broadcast arrives.
            registerReceiver(new UserLoginReceiver(this), filter);

            if (NetworkUtils.isConnected(getActivity())) {
                LoginHelper.autoLogin(WilmaApp.getInstance()
                        .getSelectedSession());

                errorInAnimation = AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in);
                errorOutAnimation = AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_out);
            } else {
                // Go to home screen
                final Intent intent = new Intent(getActivity(), MainActivity.class);
                // Offline case: MainActivity starts with NEW_TASK and CLEAR_TOP, and the current
                // activity's intent extras are forwarded to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (getActivity().getIntent() != null
                        && getActivity().getIntent().getExtras() != null) {
                    intent.putExtras(getActivity().getIntent().getExtras());
                }
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(2130968588, 2130968589);
                getActivity().finish();
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(2130903080,
                container, false);
        // Sets the transparent background on the root of the whole view hierarchy, not only on
        // this layout.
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
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected final void onLoginResponse(final WilmaResponse response) {
        // The response content is not used; MainActivity opens only while the fragment is visible.
        super.onLoginResponse(response);

        // If fragment is attached to activity
        if (isVisible()) {
            final Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(2130968588, 2130968589);
            getActivity().finish();
        }
    }

    @Override
    protected final void onLoginError(final WilmaResponse response,
            final LoginError error) {
        super.onLoginError(response, error);

        // If fragment is attached to activity
        if (isVisible()) {
            String errorMessage = "";
            // Unknown host moves to IntroFragment only while resumed; otherwise it falls through
            // to the other checks and, if none match, to an error view with an empty message.
            if (error.isUnknownHost() && isResumed()) {
                getFragmentManager().beginTransaction().replace(R.id.fragment_container, new IntroFragment()).commit();
            } else {
                if (error.isForbidden()) { // Invalid password
                    // finish() does not leave this method, so the error view below is still shown
                    // while the activity closes.
                    getActivity().finish();
                } else if (error.isOldVersion()) { // Wrong server version
                    Toast.makeText(getActivity(), getString(2131492923),
                            Toast.LENGTH_LONG).show();
                    // After the toast the back stack is popped, and the error view below is still
                    // set up.
                    getFragmentManager().popBackStack();
                } else {
                    // The only branch that returns before the error view is shown.
                    if (error.isInvalidCredentials()) { // Login failed cannot recover
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new IntroFragment())
                                .commit();
                        return;
                    }

                    // Pick the error message to show
                    if (error.isInvalidResponse()) { // Got invalid response
                        errorMessage = getString(2131492921);
                    } else if (error.isNoConnection()) {
                        errorMessage = getString(2131492925);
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

                // The background shifts between two colors over 400 ms, and RetryClickListener
                // plays the reverse.
                final ValueAnimator colorAnimation = ObjectAnimator.ofInt(getView(),
                        "backgroundColor", new int[] {
                                getResources().getColor(2131165208),
                                getResources().getColor(2131165216) });
                colorAnimation.setDuration(400L);
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.start();
            }
        }
    }
}
