package com.ij.wilma.api.exams;

import com.a.a.r;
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
    public final r parseResponse(ApiResponse response) {
        List exams;
        JSONArray jsonExams = response.json.optJSONArray("Exams");
        if (jsonExams != null) {
            exams = new ArrayList(jsonExams.length());
            for (int i=0; i < jsonExams.length(); i++)
                exams.add(new Exam(jsonExams.optJSONObject(i)));
        } else {
            exams = Collections.emptyList();
        }
        com.a.a.c entry = parseCacheEntry(response.networkResponse);
        return r.a(new ExamsObject(new ResponseData(entry), exams), entry);
    }

}
