/*
 * Carries the user plus the compose form fields for ComposeRequest, and parcels the fields as a
 * Serializable after the parent's data.
 */
package com.ij.wilma.api.messages.compose;

import android.os.Parcel;

import com.ij.wilma.api.FormBody;
import com.ij.wilma.api.PostRequestParams;
import com.ij.wilma.api.user.User;

public class ComposeRequestParams extends PostRequestParams {

    private FormBody fields;

    public ComposeRequestParams(final User user, final FormBody fields) {
        super(user);
        this.fields = fields;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // Parent data is written first, so any reader must consume the parent's fields before the
        // serialized FormBody.
        super.writeToParcel(parcel, i);
        parcel.writeSerializable(fields);
    }

    public final FormBody getFields() {
        return fields;
    }

}
