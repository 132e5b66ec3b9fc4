/*
 * Registers four receivers, bound to the session selected at creation, for the login, logout,
 * session-invalidated and user-changed events. Each receiver calls one of the empty hooks below,
 * which subclasses override. Subclasses also get the current user, the Wilma session and a cached
 * request helper.
 */
package com.cyralix.app;

import android.content.IntentFilter;
import android.os.Bundle;

import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.user.User;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.CacheResponse;

/**
 * Registers receivers for the session events.
 */
public class SessionActivity extends ReceiverFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is read once here, so all four receivers stay bound to the session selected
        // at creation.
        final ApiClient session = WilmaApp.getInstance().getSelectedSession();
        registerReceiver(new SessionLoginReceiver(this, session),
                new IntentFilter("event:login"));
        registerReceiver(new SessionLogoutReceiver(this, session),
                new IntentFilter("event:logout"));
        registerReceiver(new SessionInvalidatedEventReceiver(this, session),
                new IntentFilter("event:session:invalidated"));
        registerReceiver(new SessionUserChangedReceiver(this, session),
                new IntentFilter("event:user:selected:changed"));
    }

    /**
     * Called by SessionLoginReceiver for an error-free login response; onLoginError is called for
     * the other case. Neither hook gets the response.
     */
    protected void onLoggedIn() {
    }

    protected void onLoginError() {
    }

    protected void onSessionEnded() {
    }

    protected void onSessionInvalidatedEvent() {
    }

    protected void onUserSelectedEvent() {
    }

    /**
     * Returns the current user of the selected session.
     *
     * @return the current user
     */
    public final User getUser() {
        return WilmaApp.getInstance().getSelectedSession().getCurrentUser();
    }

    /**
     * Returns the wilma session of the session that belongs to the selected user.
     *
     * @return the wilma session
     */
    public final SessionState getApiClient() {
        // Unlike getUser, this goes through getOrCreateSession with the selected session's
        // WiluUser rather than using the selected session directly.
        return WilmaApp.getInstance().getOrCreateSession(
                WilmaApp.getInstance().getSelectedSession().getWiluUser()).getWilmaSession();
    }

    /**
     * Uses the session that is selected at the time of the call, not the one bound to the
     * receivers, and tags the request with the event name.
     */
    public final CacheResponse requestCached(final WilmaRequest request, final String event) {
        final ApiClient apiClient = WilmaApp.getInstance().getSelectedSession();
        return WilmaApp.getInstance().requestWithCache(apiClient, request, event);
    }
}
