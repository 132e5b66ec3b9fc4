/*
 * Rebuilds ListItem objects from a Parcel through ListItem's Parcel constructor, and supplies
 * typed arrays of them as the Parcelable contract requires.
 */
package com.ij.wilu.app.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ListItemCreator implements Parcelable.Creator<ListItem> {

    @Override
    public final ListItem createFromParcel(Parcel source) {
        return new ListItem(source);
    }

    @Override
    public final ListItem[] newArray(int size) {
        return new ListItem[size];
    }

}
