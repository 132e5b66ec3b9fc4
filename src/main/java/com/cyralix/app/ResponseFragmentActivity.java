package com.cyralix.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.auth.LoginError;
import com.ij.wilma.api.user.User;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.CacheResponse;
import com.ij.wilu.app.api.ResponseFlags;
import com.ij.wilu.app.api.WilmaResponse;

/**
 * Fragment-side counterpart of ResponseActivity. It registers the same four session events and
 * adds logout, session-end and user-selected hooks.
 */
public class ResponseFragmentActivity extends ReceiverSupportFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ApiClient session = WilmaApp.getInstance().getSelectedSession();
        registerReceiver(new ResponseLoginReceiver(this, session),
                new IntentFilter("event:login"));
        registerReceiver(new ResponseLogoutReceiver(this, session),
                new IntentFilter("event:logout"));
        registerReceiver(new ResponseInvalidatedReceiver(this, session),
                new IntentFilter("event:session:invalidated"));
        registerReceiver(new ResponseUserChangedReceiver(this, session),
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
     * Called by ResponseLogoutReceiver only for cache-only states.
     */
    protected void onLogoutResponse(final WilmaResponse response) {
    }

    /**
     * Called by ResponseInvalidatedReceiver for every session-invalidated event.
     */
    protected void onSessionEnd() {
    }

    /**
     * Called by ResponseUserChangedReceiver when the selected user changes.
     */
    protected void onUserSelected() {
    }

    /**
     * Returns the current user of the session that belongs to the selected user.
     *
     * @return the current user
     */
    public final User getUser() {
        // Goes through getOrCreateSession, so a session is created for the selected user if none
        // exists.
        return WilmaApp.getInstance().getOrCreateSession(
                WilmaApp.getInstance().getSelectedSession().getWiluUser()).getCurrentUser();
    }

    public final WiluUser getWiluUser() {
        return WilmaApp.getInstance().getSelectedSession().getWiluUser();
    }

    /**
     * Returns the wilma session of the session that belongs to {@link #getWiluUser()}.
     *
     * @return the wilma session
     */
    public final SessionState getApiClient() {
        return WilmaApp.getInstance().getOrCreateSession(getWiluUser()).getWilmaSession();
    }

    /**
     * Receives the intent action for refresh states. By default does nothing.
     */
    protected void onAction(final String event) {
    }

    /**
     * Calls {@link #onAction(String)} for a refresh state, or dispatches the attached response
     * for a cache-only state.
     *
     * @param intent intent to dispatch
     */
    public final void dispatchIntent(final Intent intent) {
        // A missing state extra is read as -1.
        final ResponseFlags flags = new ResponseFlags(intent.getIntExtra("event:state", -1));
        // Refresh is checked first, so a state with both the refresh and cache-only bits takes the
        // refresh path.
        if (flags.isRefresh()) {
            onAction(intent.getAction());
        } else if (flags.isCacheOnly()) {
            final WilmaResponse response = intent.getParcelableExtra("event:response");
            // Cache-only intents without a response are ignored.
            if (response != null) {
                dispatchResponse(intent.getAction(), response);
            }
        }
    }

    /**
     * Dispatches the response of an event by its error state.
     *
     * @param event    the request event
     * @param response the response
     */
    public void dispatchResponse(final String event,
                                 final WilmaResponse response) {
        if (!response.hasError()) {
            onEventFailed(event, response);
        } else {
            onEventSucceeded(event, response);
        }
    }

    protected void onEventFailed(final String event,
                                 final WilmaResponse response) {
    }

    protected void onEventSucceeded(final String event,
                                    final WilmaResponse response) {
    }

    /**
     * Uses the selected session directly, whereas getApiClient goes through getOrCreateSession.
     */
    public CacheResponse requestCached(final WilmaRequest request, final String event) {
        final ApiClient apiClient = WilmaApp.getInstance().getSelectedSession();
        return WilmaApp.getInstance().requestWithCache(apiClient, request, event);
    }
}
