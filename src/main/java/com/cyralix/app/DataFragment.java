/*
 * Base for fragments that load data and switch among the primary, secondary, tertiary and stub
 * views that ViewSwitcherFragment manages. Subclasses implement matchesRequest to name the events
 * they own and override refreshData and resolveState. Data is refreshed on resume, on retry and on
 * user change. Views switch in two places: requestCached uses cached data, or shows loading when
 * nothing is cached. dispatchResponse first drops any response whose request belongs to a
 * different user, then passes it to onEventFailed or onEventSucceeded.
 */
package com.cyralix.app;

import android.content.IntentFilter;
import android.view.View;

import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.CacheResponse;
import com.ij.wilu.app.api.WilmaResponse;

public abstract class DataFragment extends ViewSwitcherFragment {

    /**
     * The receiver uses the selected session as its API client and hears only broadcasts whose
     * action equals the given string.
     */
    protected final void registerEventReceiver(String action) {
        registerReceiver(new DataEventReceiver(this, 
                WilmaApp.getInstance().getSelectedSession()),
                new IntentFilter(action));
    }
    
    @Override
    public void onRetry() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    protected void refreshData() {}

    @Override
    public void dispatchResponse(String event, WilmaResponse wilmaResponse) {

        // A response is dropped when it has no request parameters, or when it has no user while
        // this fragment has one. It is also dropped when both have users with different primus
        // ids. Example: request user 7 and fragment user 9 means return; when the fragment has no
        // user, every response with parameters passes.
        if (wilmaResponse.getRequestParams() == null
                || (wilmaResponse.getRequestParams().getUser() == null && getUser() != null)
                || (wilmaResponse.getRequestParams().getUser() != null
                && getUser() != null
                && wilmaResponse.getRequestParams().getUser().getPrimusId() != getUser().getPrimusId())) {
            return;
        }

        if (!wilmaResponse.hasError()) {
            onEventFailed(event, wilmaResponse);
        } else {
            onEventSucceeded(event, wilmaResponse);
        }
    }

    /**
     * @return 1 to show the primary view, 0 to show the tertiary view, -1 to leave the views as they are
     */
    protected int resolveState(WilmaObject wilmaObject) {
        return -1;
    }

    @Override
    protected final void onEventFailed(String event, WilmaResponse wilmaResponse) {

        WilmaObject result = wilmaResponse.getResult();
        // The state comes from the result object and changes a view only when this fragment owns
        // the event; -1 leaves the views as they are.
        int state = resolveState(result);

        if (matchesRequest(event)) {
            if (state == 1) {
                showPrimaryView(true, false);
            } else if (state == 0) {
                showTertiaryView(true, false);
            }
        }
    }

    @Override
    protected final void onEventSucceeded(String event, WilmaResponse wilmaResponse) {
        super.onEventSucceeded(event, wilmaResponse);

        WilmaError error = wilmaResponse.getError();
        // Error views are shown only while the primary view exists and is hidden, so content
        // already on screen is not replaced. A forbidden error wins over an auth error.
        if (matchesRequest(event)
                && getPrimaryView() != null
                && getPrimaryView().getVisibility() != View.VISIBLE) {

            if (error.isForbidden()) {
                showTertiaryView(true, false);
            } else if (error.isAuthError()) {
                showStubView(true, false);
            }
        }
    }

    @Override
    public CacheResponse requestCached(WilmaRequest wilmaRequest, String event) {

        CacheResponse cacheResponse = super.requestCached(wilmaRequest, event);
        WilmaObject wilmaObject = cacheResponse.getWilmaObject();

        // A cached object decides the view at once through resolveState. With nothing cached, the
        // loading (secondary) view is shown only when the request parameters ask for it.
        if (wilmaObject != null) {

            int state = resolveState(wilmaObject);

            if (matchesRequest(event) && state != -1) {
                if (state == 0) {
                    showTertiaryView(true, false);
                } else if (state == 1) {
                    showPrimaryView(true, false);
                }
            }
        } else if (matchesRequest(event) && wilmaRequest.getRequestParams().shouldShowLoading()) {
            showSecondaryView(true, false);
        }

        return cacheResponse;
    }

    @Override
    protected void onUserSelected() {
        super.onUserSelected();
        refreshData();
    }

    protected abstract boolean matchesRequest(String action);
}
