package com.ij.wilma.api.messages;

import com.android.volley.Response;
import com.android.volley.Cache;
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
    public final Response parseResponse(ApiResponse apiresponse)
            throws JSONException
    {
        Chat chat = new Chat(apiresponse.json.getJSONArray("messages").getJSONObject(0));
        Cache.Entry cacheentry = parseCacheEntry(apiresponse.networkResponse);
        return Response.success(new ChatObject(new ResponseData(cacheentry), chat), cacheentry);
    }

    public ChatRequest(SessionState sessionstate, RequestParams requestparams, String s)
    {
        super(sessionstate, requestparams, (new StringBuilder("/messages/")).append(s).toString());
        path = s;
    }
}
