package com.ij.wilma.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ObjectRequest extends WilmaRequest {

    @Override
    protected final void deliverResponse(Object response) {
        deliverObject((WilmaObject) response);
    }

    public ObjectRequest(SessionState session, RequestParams params, String path) {
        super(session, params, path);
    }

    @Override
    public final Response parseResponse(ApiResponse response) {
        // Never reached, since parseNetworkResponse is overridden and does not call it.
        return null;
    }

    /**
     * Reports an auth failure to the error listener instead of delivering the object.
     */
    @Override
    protected final void deliverObject(WilmaObject obj) {
        getErrorListener().onErrorResponse(new AuthFailureError());
    }

    /**
     * Delivers a parsed error object, if any, to the listener instead of
     * reporting the error.
     *
     * @param error Error details
     */
    @Override
    public final void deliverError(VolleyError error) {
        WilmaObject object = parseErrorObject(error);
        if (object != null) {
            // Goes straight to the listener, because deliverObject here would report an auth
            // failure instead.
            getListener().onResponse(object);
        } else {
            super.deliverError(error);
        }
    }

    /**
     * Override this method to parse an object from the error, if any.
     *
     * @param error Error details
     * @return Parsed object, or null to report the error
     */
    protected WilmaObject parseErrorObject(VolleyError error) {
        return null;
    }

    protected WilmaError wrapError(NetworkResponse response) {
        return new WilmaError(new AuthFailureError(response));
    }

    /**
     * Every response, even a successful one, becomes an error. Results reach the listener only
     * when parseErrorObject turns that error into an object.
     */
    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        return Response.error(wrapError(response));
    }

    /**
     * Network errors are rewrapped the same way, so both paths end in deliverError with a
     * WilmaError around an AuthFailureError.
     */
    @Override
    public final VolleyError parseNetworkError(VolleyError volleyError) {
        return wrapError(volleyError.networkResponse);
    }
}
