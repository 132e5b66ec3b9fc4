package com.ij.wilma.api.messages;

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

public final class ChatListRequest extends WilmaRequest
{

    @Override
    public final  Response parseResponse(ApiResponse apiresponse)
    {
        Object obj = apiresponse.json.optJSONArray("Messages");
        if(obj != null)
        {
            List list = new ArrayList(((JSONArray) (obj)).length());
            for(int i = 0; i < ((JSONArray) (obj)).length(); i++)
                list.add(new ChatTitle(((JSONArray) (obj)).optJSONObject(i)));

            obj = list;
        } else
        {
            obj = Collections.emptyList();
        }
        Cache.Entry cacheentry = parseCacheEntry(apiresponse.networkResponse);
        return Response.success(new ChatHeaderObject(new ResponseData(cacheentry), ((List) (obj)), folder), cacheentry);
    }

    private Folder folder;

    public ChatListRequest(SessionState sessionState, RequestParams requestParams, Folder folder1)
    {
        super(sessionState, requestParams, (new StringBuilder("/messages/index_json/")).append(folder1.value).toString());
        folder = folder1;
    }
}
