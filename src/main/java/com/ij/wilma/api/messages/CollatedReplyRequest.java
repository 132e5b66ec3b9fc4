package com.ij.wilma.api.messages;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

import java.util.Map;

public final class CollatedReplyRequest extends ObjectRequest
{
    private String messageId;

    @Override
    protected final WilmaObject parseErrorObject(VolleyError error)
    {
        NetworkResponse response = error.networkResponse;
        if(error instanceof WilmaError)
            response = ((WilmaError)error).getError().networkResponse;
        if(response != null && response.headers != null)
        {
            // a successful reply redirects back to the message page
            Map headers = response.headers;
            if(headers.containsKey("Location") && ((String)headers.get("Location")).endsWith((new StringBuilder("/messages/")).append(messageId).append("#yourreply").toString()))
                return new ChatReplyObject((ResponseData) null);
        }
        return null;
    }

    public CollatedReplyRequest(SessionState sessionstate, ChatReplyRequestParams chatreplyrequestparams)
    {
        super(sessionstate, chatreplyrequestparams, (new StringBuilder("/messages/collatedreply/")).append(chatreplyrequestparams.getMessageId()).toString());
        messageId = chatreplyrequestparams.getMessageId();
    }
}
