package com.cyralix.app;

import android.content.IntentFilter;
import android.os.Bundle;

import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.auth.LoginError;
import com.ij.wilma.api.user.User;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.CacheResponse;
import com.ij.wilu.app.api.WilmaResponse;

/**
 * A base activity for activities that receive API responses. Registers LoginReceiver,
 * LogoutReceiver, SessionInvalidatedReceiver and UserSelectedReceiver for the session events.
 */
public class ResponseActivity extends ReceiverActivity {

    /**
     * The receivers get the session that is selected when the activity is created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ApiClient session = WilmaApp.getInstance().getSelectedSession();
        addReceiver(new LoginReceiver(this, session),
                new IntentFilter("event:login"));
        addReceiver(new LogoutReceiver(this, session),
                new IntentFilter("event:logout"));
        addReceiver(new SessionInvalidatedReceiver(this, session),
                new IntentFilter("event:session:invalidated"));
        addReceiver(new UserSelectedReceiver(this, session),
                new IntentFilter("event:user:selected:changed"));
    }

    /**
     * Called when a login event arrives with a response that has no error. By default does
     * nothing.
     *
     * @param response the result of the action
     */
    protected void onLoginResponse(final WilmaResponse response) {
    }

    /**
     * Called when a login event arrives with a response that has an error. By default does
     * nothing.
     *
     * @param response the result of the action
     * @param error    the error of the response
     */
    protected void onLoginError(final WilmaResponse response, final LoginError error) {
    }

    /**
     * Called by UserSelectedReceiver when the selected user changes. By default does nothing.
     */
    protected void onSessionInvalidated() {
    }

    /**
     * Returns the current user of the selected session.
     *
     * @return the current user
     */
    protected final User getCurrentUser() {
        return WilmaApp.getInstance().getSelectedSession().getCurrentUser();
    }

    /**
     * Static, so it reads whichever session is selected at the time of the call.
     */
    protected static WiluUser getWiluUser() {
        return WilmaApp.getInstance().getSelectedSession().getWiluUser();
    }

    /**
     * Returns the wilma session of the selected session.
     *
     * @return the wilma session
     */
    protected final SessionState getApiClient() {
        return WilmaApp.getInstance().getSelectedSession().getWilmaSession();
    }

    /**
     * Hook for subclasses. By default does nothing.
     */
    public void onEventCompleted(final String event) {
    }

    /**
     * Dispatches the response of an event by its error state.
     *
     * @param event    the request event
     * @param response the response
     */
    public final void dispatchResponse(final String event,
                                       final WilmaResponse response) {
        if (!response.hasError()) {
            onEventFailed(event, response);
        } else {
            onEventSucceeded(event, response);
        }
    }

    /**
     * Hook for subclasses. By default does nothing.
     */
    protected void onEventFailed(final String event,
                                 final WilmaResponse response) {
    }

    protected void onEventSucceeded(final String event,
                                    final WilmaResponse response) {
    }

    /**
     * Always uses the session selected at call time, not one captured earlier.
     */
    public final CacheResponse requestCached(final WilmaRequest request, final String event) {
        final ApiClient apiClient = WilmaApp.getInstance().getSelectedSession();
        return WilmaApp.getInstance().requestWithCache(apiClient, request, event);
    }
}
