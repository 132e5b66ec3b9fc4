/*
 * Keeps the state shared by all requests of one session: the session id, last status code and
 * logged-in user, plus one parameter map and one header map that requests copy from. getBaseParams
 * and getHeaders rewrite the language and format entries on every call. The session entries added
 * by setSessionCookie and setSessionId stay until clearSession empties both maps. The static
 * isSessionInvalid check is used by response and error parsing to spot a session reset in the
 * response headers.
 */
package com.ij.wilma.api;

import com.ij.wilma.api.user.MainUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds credentials for the current session.
 */
public final class SessionState {

    private String sessionId = "";
    private WilmaClient client;
    private Map baseParams;
    private Map headers;
    /**
     * Stays -1 until setStatusCode is called.
     */
    private int statusCode = -1;
    private MainUser user;

    public SessionState(WilmaClient client) {
        this.client = client;
        baseParams = new HashMap();
        headers = new HashMap();
    }

    public final Map getBaseParams() {
        // Written on each call so a language change on the client reaches the next request; the
        // shared map itself is returned, not a copy.
        baseParams.put("LangID", String.valueOf(client.getLanguage().id));
        baseParams.put("format", "json");
        return baseParams;
    }

    public final Map getHeaders() {
        headers.put("LangID", String.valueOf(client.getLanguage().id));
        headers.put("format", "json");
        return headers;
    }

    public final WilmaClient getClient() {
        return client;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionCookie(String cookie) {
        // The session goes into both maps, as a cookie header and as a plain parameter, so either
        // transport carries it.
        headers.put("Cookie", "Wilma2SID=" + cookie + "; ");
        baseParams.put("Wilma2SID", cookie);
    }

    public final void clearSession() {
        // This also drops the language and format entries, but the next getBaseParams or
        // getHeaders call puts them back.
        baseParams.clear();
        headers.clear();
    }

    public final void setSessionId(String id) {
        this.sessionId = id;
        baseParams.put("SessionID", id);
    }

    public final MainUser getUser() {
        return user;
    }

    public final void setUser(MainUser user) {
        this.user = user;
    }

    /**
     * Returns true only when a Set-Cookie segment is exactly Wilma2SID=0. For example,
     * "Wilma2SID=0; path=/" splits into "Wilma2SID=0" and " path=/", and the first segment
     * matches. A segment whose name has a leading space does not match.
     */
    public static boolean isSessionInvalid(Map headers) {
        if (headers != null) {
            String cookies = (String) headers.get("Set-Cookie");
            if (cookies != null) {
                String[] splitCookies = cookies.split(";");
                for (String cookie : splitCookies) {
                    String[] parts = cookie.split("=", -1);
                    if (parts[0].equals("Wilma2SID") && parts[1].equals("0")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
