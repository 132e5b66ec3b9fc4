package com.ij.wilma.api.messages;

import com.a.a.y;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

public final class ArchiveChatRequest
        extends ObjectRequest
{


    @Override
    protected final WilmaObject parseError(y obj)
    {
        com.a.a.k response = obj.a;
        if(obj instanceof WilmaError)
            response = ((WilmaError)obj).getError().a;
        // the server answers a successful archive with a redirect
        if(response != null && (response.a == 303 || response.a == 302))
            return new ArchiveChatObject((ResponseData) null);
        else
            return null;
    }

    public ArchiveChatRequest(SessionState sessionstate, MultiChatItemRequestParams multichatitemrequestparams)
    {
        super(sessionstate, multichatitemrequestparams, "/messages/archivetool");
        getParams().getPostParams().put("mid", multichatitemrequestparams.getChatTitle().getId());
    }
}
