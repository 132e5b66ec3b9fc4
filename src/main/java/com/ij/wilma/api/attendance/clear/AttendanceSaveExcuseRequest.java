/*
 * Posts a chosen excuse to "/attendance/saveexcuse" as a form encoded in ISO-8859-1. The
 * constructor fills the form from the params, and getBody adds the getParams entries when the body
 * is built. parseErrorObject judges the outcome from the Location header of the error's response.
 */
package com.ij.wilma.api.attendance.clear;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.ij.wilma.api.FormBody;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AttendanceSaveExcuseRequest extends ObjectRequest {

    private FormBody form;

    /**
     * Prefers the response wrapped inside a WilmaError. A missing response or header map, a
     * missing Location, or a Location containing the attendance report JSON path each give null;
     * any other Location gives an empty AttendanceSaveClearObject.
     */
    @Override
    protected final WilmaObject parseErrorObject(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (error instanceof WilmaError) {
            networkResponse = ((WilmaError) error).getError().networkResponse;
        }

        // The save answers with a redirect; its Location header decides the result
        if (networkResponse != null && networkResponse.headers != null) {
            Map headers = networkResponse.headers;

            if (!headers.containsKey("Location")) {
                return null;
            } else {
                if (!(((String) headers.get("Location")).contains("/attendance/report?format=json"))) {
                    return new AttendanceSaveClearObject((ResponseData) null);
                }
            }
        }
        return null;
    }

    /**
     * The excuse must be non-null and the items must be Strings. Text is added only when it is
     * non-null, and each item id becomes its own key, so an item "42" adds item42=true.
     */
    public AttendanceSaveExcuseRequest(SessionState sessionState, AttendanceSaveClearRequestParams params) {
        super(sessionState, params, "/attendance/saveexcuse");
        this.form = new FormBody();
        String text = params.getText();
        if (text != null) {
            this.form.put("text", text);
        }
        this.form.put("type", params.getExcuse().getId());
        for(String item: (List<String>) params.getItems()) {
            this.form.put("item" + item, "true");
        }
    }

    /**
     * The getParams entries are put after the constructor's fields. An AuthFailureError is only
     * printed, and the form is then encoded with the fields gathered so far.
     */
    @Override
    public final byte[] getBody() {
        try {
            Map stringParams = this.getParams();
            for(String key :  (Set<String>) stringParams.keySet()) {
                this.form.put(key, (String) stringParams.get(key));
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        return this.form.encode("ISO-8859-1");
    }

}
