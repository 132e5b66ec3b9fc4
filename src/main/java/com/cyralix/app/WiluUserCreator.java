/*
 * Parcelable.Creator for WiluUser, used by WiluUser.CREATOR. It rebuilds a user through the parcel
 * constructor and makes typed arrays of the requested size, with every slot null.
 */
package com.cyralix.app;

import android.os.Parcel;
import android.os.Parcelable;

final class WiluUserCreator implements Parcelable.Creator<WiluUser> {

    @Override
    public final WiluUser createFromParcel(Parcel in) {
        return new WiluUser(in);
    }

    @Override
    public final WiluUser[] newArray(int size) {
        return new WiluUser[size];
    }
}
