/*
 * Test fixtures for the API layer: a session logged in as a guardian with one pupil slug, and
 * Volley responses whose JSON bodies are written with single quotes.
 */
package com.ij.wilma.api;

import com.android.volley.NetworkResponse;
import com.ij.wilma.api.auth.AuthUser;
import com.ij.wilma.api.user.MainUser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds sessions and raw responses for the API layer's tests. */
final class ApiTestSupport {

    /**
     * A guardian with PrimusId 100 whose only role is a pupil with PrimusId 101; each has its own
     * slug path and form key.
     */
    static final String MAIN_USER = "{'Name':'Huoltaja H','Type':2,'PrimusId':100,'Slug':'/!0100','FormKey':'k100',"
            + "'Roles':[{'Name':'Oppilas O','Type':1,'PrimusId':101,'Slug':'/!0101','FormKey':'k101'}]}";

    private ApiTestSupport() {
    }

    /**
     * Every single quote becomes a double quote, so a value in this text cannot itself contain an
     * apostrophe.
     */
    static JSONObject json(String singleQuoted) {
        try {
            return new JSONObject(singleQuoted.replace('\'', '"'));
        } catch (JSONException e) {
            throw new IllegalArgumentException(singleQuoted, e);
        }
    }

    /** A logged-in session of the main user on https://wilma.test. */
    static SessionState session() {
        SessionState session = new SessionState(new WilmaClient(new AuthUser("huoltaja", "salasana", "https://wilma.test"), ApiRegion.FI));
        session.setUser(new MainUser(json(MAIN_USER)));
        return session;
    }

    /**
     * Header arguments come as name, value pairs, and an odd count throws at headers[i + 1]. The
     * JSON content type with UTF-8 gives the body's charset, and a pair naming Content-Type
     * replaces it.
     */
    static NetworkResponse response(int status, String body, String... headers) {
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json; charset=utf-8");
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        return new NetworkResponse(status, body.replace('\'', '"').getBytes(StandardCharsets.UTF_8), map, false);
    }

    static NetworkResponse ok(String body) {
        return response(200, body);
    }
}
