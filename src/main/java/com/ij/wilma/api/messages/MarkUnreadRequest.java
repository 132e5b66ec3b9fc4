package com.ij.wilma.api.messages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.AuthFailureError;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaRequest;

import java.util.Map;

public final class MarkUnreadRequest extends WilmaRequest
{
   @Override
   public final Response parseResponse(ApiResponse apiresponse)
   {
        return Response.error(new WilmaError(new AuthFailureError(apiresponse.networkResponse)));
    }

    @Override
    public final void deliverError(VolleyError error)
    {
        NetworkResponse response = error.networkResponse;
        if(response != null && response.headers != null)
        {
            // a successful request redirects back to the message list
            Map map = response.headers;
            if(map.containsKey("Location") && ((String)map.get("Location")).endsWith("/messages"))
            {
                getListener().onResponse(new MarkUnreadObject((ResponseData) null));
                return;
            }
        }
        super.deliverError(error);
    }

    public MarkUnreadRequest(SessionState sessionState, MultiChatItemRequestParams params)
    {
        super(sessionState, params, "/messages/markunread?mid=" + params.getChatTitle().getId());
        params.setShouldCache(false);
        params.setExpectJson(false);
    }
}
