package com.ij.wilma.api.messages;

import android.os.Parcel;

import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.user.User;

public class MultiChatItemRequestParams
        extends RequestParams
{

    private ChatTitle chatTitle;


    public final ChatTitle getChatTitle()
    {
        return chatTitle;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(chatTitle, 0);
    }

    public MultiChatItemRequestParams(User user, int method, ChatTitle chatTitle)
    {
        super(user, method);
        this.chatTitle = chatTitle;
        setShouldCache(false);
        setExpectJson(false);
        setShouldRetryServerErrors(false);
    }
}
