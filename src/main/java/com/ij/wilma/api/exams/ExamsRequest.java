/*
 * Requests the exam list from the exams JSON endpoint and turns the Exams array of the reply into
 * an ExamsObject wrapped in a successful Volley response.
 */
package com.ij.wilma.api.exams;

import com.android.volley.Response;
import com.android.volley.Cache;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public final class ExamsRequest extends WilmaRequest {

    public ExamsRequest(SessionState state, RequestParams params) {
        super(state, params, "/exams/index_json/");
    }

    @Override
    public final Response parseResponse(ApiResponse response) {
        List exams;
        JSONArray jsonExams = response.json.optJSONArray("Exams");
        if (jsonExams != null) {
            exams = new ArrayList(jsonExams.length());
            for (int i=0; i < jsonExams.length(); i++)
                exams.add(new Exam(jsonExams.optJSONObject(i)));
        } else {
            // A reply with no Exams array yields an immutable empty list rather than a failure.
            exams = Collections.emptyList();
        }
        // The same cache entry goes into the ResponseData and to Volley, so the result and the
        // cache share it.
        Cache.Entry entry = parseCacheEntry(response.networkResponse);
        return Response.success(new ExamsObject(new ResponseData(entry), exams), entry);
    }

}
