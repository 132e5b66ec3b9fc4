/*
 * Holds what a request needs besides its URL and can be written to a Parcel. Subclasses decide
 * refresh behaviour by overriding isRefresh, which in turn drives isCacheAllowed and
 * shouldShowLoading.
 */
package com.ij.wilma.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.user.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of a request: its method (Volley's Request.Method), the user whose
 * data it asks for (null for requests outside any user), its form parameters and
 * headers and how it is cached and retried.
 */
public class RequestParams implements Parcelable {

    private User user;
    private final int method;
    private final Map headers;
    private final Map postParams;
    /**
     * All three flags start true; the GET and POST subclasses adjust caching and retrying through
     * the setters.
     */
    private boolean shouldCache = true;
    private boolean retryServerErrors = true;
    private boolean expectJson = true;
    private boolean initialLoad;

    public RequestParams(User user, int method) {
        this(user, method, null, null);
    }

    public RequestParams(User user, int method, Map headers, Map params) {
        this.user = user;
        this.method = method;
        // Null maps become empty HashMaps, so getHeaders and getParams never return null and
        // callers can add entries directly.
        this.headers = headers != null ? headers : new HashMap();
        this.postParams = params != null ? params : new HashMap();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in this fixed order, which a reader has to follow; initialLoad is not
        // among them.
        parcel.writeParcelable(user, 0);
        parcel.writeInt(method);
        parcel.writeMap(headers);
        parcel.writeMap(postParams);
        parcel.writeByte((byte) (shouldCache ? 1 : 0));
        parcel.writeByte((byte) (retryServerErrors ? 1 : 0));
        parcel.writeByte((byte) (expectJson ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getMethod() {
        return method;
    }

    public final User getUser() {
        return user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final Map getHeaders() {
        return headers;
    }

    public final Map getParams() {
        return postParams;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public final void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public final boolean shouldRetryServerErrors() {
        return retryServerErrors;
    }

    public final void setShouldRetryServerErrors(boolean retry) {
        this.retryServerErrors = retry;
    }

    public final void setExpectJson(boolean expectJson) {
        this.expectJson = expectJson;
    }

    public boolean isRefresh() {
        return false;
    }

    public boolean isCacheAllowed() {
        // A refresh always skips the cache, so RefreshRequestParams gets false here.
        return !isRefresh();
    }

    public final void setInitialLoad(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    public boolean shouldShowLoading() {
        // Loading shows for every non-refresh request, but for a refresh only when it is marked as
        // the initial load: a refresh with initialLoad false gives false.
        return initialLoad || !isRefresh();
    }
}
