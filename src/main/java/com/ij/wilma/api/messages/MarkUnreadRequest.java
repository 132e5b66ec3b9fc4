package com.ij.wilma.api.messages;

import com.a.a.r;
import com.a.a.y;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaRequest;

import java.util.Map;

public final class MarkUnreadRequest extends WilmaRequest
{
   @Override
   public final r parseResponse(ApiResponse apiresponse)
   {
        return r.a(new WilmaError(new com.a.a.a_2(apiresponse.response)));
    }

    @Override
    public final void deliverError(y error)
    {
        com.a.a.k response = error.a;
        if(response != null && response.c != null)
        {
            // a successful request redirects back to the message list
            Map map = response.c;
            if(map.containsKey("Location") && ((String)map.get("Location")).endsWith("/messages"))
            {
                getListener().a(new MarkUnreadObject((ResponseData) null));
                return;
            }
        }
        super.deliverError(error);
    }

    public MarkUnreadRequest(SessionState sessionState, MultiChatItemRequestParams params)
    {
        super(sessionState, params, "/messages/markunread?mid=" + params.getChatTitle().getId());
        params.setCacheEnabled(false);
        params.setExpectJson(false);
    }
}
