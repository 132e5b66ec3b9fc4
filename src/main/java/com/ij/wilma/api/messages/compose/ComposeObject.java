/*
 * Records whether sending a composed message succeeded, alongside the response's cache data.
 */
package com.ij.wilma.api.messages.compose;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

/**
 * The result of sending a composed message.
 */
public class ComposeObject extends WilmaObject {

    /**
     * Set once by the constructor from the caller's value.
     */
    private boolean success;

    public ComposeObject(ResponseData responseData, boolean success) {
        super(responseData);
        this.success = success;
    }
}
