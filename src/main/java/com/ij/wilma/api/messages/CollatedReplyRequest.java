package com.ij.wilma.api.messages;

import com.a.a.y;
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
    protected final WilmaObject parseError(y error)
    {
        com.a.a.k response = error.a;
        if(error instanceof WilmaError)
            response = ((WilmaError)error).getError().a;
        if(response != null && response.c != null)
        {
            // a successful reply redirects back to the message page
            Map headers = response.c;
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
