package com.ij.wilma.api.messages;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

public final class DeleteChatRequest
        extends ObjectRequest
{

    @Override
    protected final WilmaObject parseErrorObject(VolleyError error)
    {
        NetworkResponse response = error.networkResponse;
        if(error instanceof WilmaError)
            response = ((WilmaError)error).getError().networkResponse;
        // the server answers a successful delete with a redirect
        if(response != null && response.statusCode == 303)
            return new DeleteChatObject(null);
        else
            return null;
    }

    public DeleteChatRequest(SessionState sessionState, MultiChatItemRequestParams params)
    {
        super(sessionState, params, "/messages/delete");
        getRequestParams().getParams().put("mid", params.getChatTitle().getId());
    }
}
