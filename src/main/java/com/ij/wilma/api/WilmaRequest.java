package com.ij.wilma.api;

import android.support.v4.app.g;

import com.a.a.a_2;
import com.a.a.c;
import com.a.a.k;
import com.a.a.m;
import com.a.a.n;
import com.a.a.r;
import com.a.a.s;
import com.a.a.t;
import com.a.a.y;
import com.ij.wilma.api.user.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * <p>Base class for all vanilla JSON Wilma API requests.</p>
 * <p>Does URL building, adds the session parameters, parses responses to JSONObjects
 * and does minimal error checking (whether session is still active or whether
 * the login failed).</p>
 */
public abstract class WilmaRequest extends n {

    private RequestParams params;
    private SessionState session;
    private t listener;
    private s errorListener;

    public WilmaRequest(SessionState session, RequestParams params, String path) {
        super(params.getMethod(), (params.getUser() != null ?
                session.getClient().getServer().getUrl() + params.getUser().getUrlPath()
                : session.getClient().getServer().getUrl()) + path);
        this.session = session;
        this.params = params;
    }
    
    public final SessionState getSession() {
        return session;
    }

    @Override
    public y a(y volleyError) {
        return new WilmaError(volleyError);
    }

    @Override
    public r a(k response) {
        ApiResponse json = DateUtils2.parseApiResponse(response);
        if (json != null) {

            if (SessionState.isSessionInvalid(json.response.c)) {
                return r.a(
                        new WilmaError(
                        new a_2(json.response), true));
            } else if (json.json != null && json.json.optString("LoginResult", "").equalsIgnoreCase("failed")) {
                return r.a(
                        new WilmaError(
                        new a_2(json.response), true));
            }

            try {
                return parseResponse(json);
            } catch (JSONException e) {
            }
        }

        return r.a(new WilmaError(new m(response)));
    }

    public abstract r parseResponse(ApiResponse response) throws JSONException;

    protected void deliverObject(WilmaObject obj) {
        if (listener != null) {
            listener.a(obj);
        }
    }

    @Override
    protected void a(Object response) {
        deliverObject((WilmaObject) response);
    }

    @Override
    public final Map j() {
        Map params = new HashMap();

        // Session keys
        params.putAll(session.getBaseParams());

        // Request specific params
        params.putAll(this.params.getParams());

        // Forms specific parameter
        User user = this.params.getUser();
        if (user != null) {
            params.put("FormKey", session.getUser().findUserById(user.getPrimusId()).getFormKey());
        }

        return params;
    }

    @Override
    public final Map i() {
        Map headers = new HashMap();
        headers.putAll(session.getHeaders());
        headers.putAll(params.getHeaders());

        User user = this.params.getUser();
        if (user != null) {
        	headers.put("FormKey", session.getUser().findUserById(user.getPrimusId()).getFormKey());
        }
        
        return headers;
    }

    @Override
    public final int b() {
        return params.getMethod();
    }

    @Override
    public void b(y error) {
        super.b(error);
        if (errorListener != null) {
            errorListener.a(error);
        }
    }

    public final void setListener(t listener) {
        this.listener = listener;
    }

    public final void setErrorListener(s listener) {
        this.errorListener = listener;
    }

    @Override
    public final boolean a() {
        return params.shouldCache();
    }

    @Override
    public final boolean m() {
        return params.shouldRetryServerErrors();
    }

    @Override
    public final void a(boolean state) {
        params.setShouldCache(state);
    }

    @Override
    public final n b(boolean state) {
        params.setShouldRetryServerErrors(state);
        return this;
    }

    public final RequestParams getParams() {
        return params;
    }

    public final t getListener() {
        return listener;
    }

    public final s getErrorListener() {
        return errorListener;
    }

    public final c parseCacheEntry(k response) {
        long now = 0;
        long softExpire = 0;
        long ttl = 0;

        String serverDate;
        if ((serverDate = (String) response.c.get("Date")) != null) {
            now = g.a(serverDate);
            ttl = now + getCacheTtl();
            softExpire = ttl;
        }

        c cacheEntry = new c();
        cacheEntry.a = response.b;
        cacheEntry.b = (String) response.c.get("ETag");
        cacheEntry.e = ttl;
        cacheEntry.d = softExpire;
        cacheEntry.c = serverDate == null ? 0 : now;
        cacheEntry.f = response.c;

        return cacheEntry;
    }

    public long getCacheTtl() {
        // 5 minutes
        return 5 * 60 * 1000;
    }
}
