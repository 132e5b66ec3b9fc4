package com.ij.wilma.api.messages;

import com.a.a.r;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import org.json.JSONException;

public final class ChatRequest extends WilmaRequest
{
    private String path;

    public final String getPath()
    {
        return path;
    }

    @Override
    public final r parseResponse(ApiResponse apiresponse)
            throws JSONException
    {
        Chat chat = new Chat(apiresponse.json.getJSONArray("messages").getJSONObject(0));
        com.a.a.c cacheentry = parseCacheEntry(apiresponse.response);
        return r.a(new ChatObject(new ResponseData(cacheentry), chat), cacheentry);
    }

    public ChatRequest(SessionState sessionstate, RequestParams requestparams, String s)
    {
        super(sessionstate, requestparams, (new StringBuilder("/messages/")).append(s).toString());
        path = s;
    }
}
