package com.ij.wilma.api.messages;

import android.os.Parcel;

import com.ij.wilma.api.PostRequestParams;
import com.ij.wilma.api.user.User;

public class ChatReplyRequestParams extends PostRequestParams {

    private final String bodyText;
    private final String messageId;

    public ChatReplyRequestParams(User user, String bodyText, String messageId) {
        super(user);
        this.bodyText = bodyText;
        this.messageId = messageId;
        getParams().put("bodytext", bodyText);
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(bodyText);
        parcel.writeString(messageId);
    }
    public final String getMessageId() {
        return messageId;
    }
}
