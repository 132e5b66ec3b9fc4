package com.ij.wilma.api.messages;

import com.a.a.y;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

public final class DeleteChatRequest
        extends ObjectRequest
{

    @Override
    protected final WilmaObject parseError(y error)
    {
        com.a.a.k response = error.a;
        if(error instanceof WilmaError)
            response = ((WilmaError)error).getError().a;
        // the server answers a successful delete with a redirect
        if(response != null && response.a == 303)
            return new DeleteChatObject(null);
        else
            return null;
    }

    public DeleteChatRequest(SessionState sessionState, MultiChatItemRequestParams params)
    {
        super(sessionState, params, "/messages/delete");
        getParams().getPostParams().put("mid", params.getChatTitle().getId());
    }
}
