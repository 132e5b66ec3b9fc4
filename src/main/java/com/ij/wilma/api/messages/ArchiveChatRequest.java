package com.ij.wilma.api.messages;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

public final class ArchiveChatRequest
        extends ObjectRequest
{


    @Override
    protected final WilmaObject parseErrorObject(VolleyError obj)
    {
        NetworkResponse response = obj.networkResponse;
        if(obj instanceof WilmaError)
            response = ((WilmaError)obj).getError().networkResponse;
        // the server answers a successful archive with a redirect
        if(response != null && (response.statusCode == 303 || response.statusCode == 302))
            return new ArchiveChatObject((ResponseData) null);
        else
            return null;
    }

    public ArchiveChatRequest(SessionState sessionstate, MultiChatItemRequestParams multichatitemrequestparams)
    {
        super(sessionstate, multichatitemrequestparams, "/messages/archivetool");
        getRequestParams().getParams().put("mid", multichatitemrequestparams.getChatTitle().getId());
    }
}
