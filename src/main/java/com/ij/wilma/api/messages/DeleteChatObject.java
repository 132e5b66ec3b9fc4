package com.ij.wilma.api.messages;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class DeleteChatObject extends WilmaObject
{


    public DeleteChatObject(ResponseData responseData) {
        super((ResponseData) null);

    }
}
