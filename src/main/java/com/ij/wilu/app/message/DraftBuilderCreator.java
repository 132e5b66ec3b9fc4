/*
 * Rebuilds DraftBuilder objects from a Parcel, as happens when fragment arguments carrying a draft
 * are restored; newArray supplies the typed array the Parcelable contract requires.
 */
package com.ij.wilu.app.message;

import android.os.Parcel;
import android.os.Parcelable;

final class DraftBuilderCreator implements Parcelable.Creator<DraftBuilder> {

    @Override
    public final DraftBuilder createFromParcel(Parcel in) {
        return new DraftBuilder(in);
    }

    @Override
    public final DraftBuilder[] newArray(int size) {
        return new DraftBuilder[size];
    }

}
