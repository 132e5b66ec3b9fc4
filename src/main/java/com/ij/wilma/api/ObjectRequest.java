package com.ij.wilma.api;

import com.a.a.a_2;
import com.a.a.k;
import com.a.a.r;
import com.a.a.s;
import com.a.a.t;
import com.a.a.y;

public class ObjectRequest extends WilmaRequest {

    @Override
    protected final void a(Object response) {
        deliverObject((WilmaObject) response);
    }

    public ObjectRequest(SessionState session, RequestParams params, String path) {
        super(session, params, path);
    }

    @Override
    public final r parseResponse(ApiResponse response) {
        return null;
    }

    /**
     * Reports an auth failure to the error listener instead of delivering the object.
     */
    @Override
    protected final void deliverObject(WilmaObject obj) {
        s errorListener = getErrorListener();
        errorListener.a(new a_2());
    }

    /**
     * Delivers a parsed error object, if any, to the listener instead of
     * reporting the error.
     *
     * @param error Error details
     */
    @Override
    public final void b(y error) {
        WilmaObject object = parseErrorObject(error);
        if (object != null) {
            t listener = getListener();
            listener.a(object);
        } else {
            super.b(error);
        }
    }

    /**
     * Override this method to parse an object from the error, if any.
     *
     * @param error Error details
     * @return Parsed object, or null to report the error
     */
    protected WilmaObject parseErrorObject(y error) {
        return null;
    }

    protected WilmaError wrapError(k response) {
        return new WilmaError(new a_2(response));
    }

    @Override
    public final r a(k response) {
        return r.a(wrapError(response));
    }

    @Override
    public final y a(y volleyError) {
        return wrapError(volleyError.a);
    }
}
