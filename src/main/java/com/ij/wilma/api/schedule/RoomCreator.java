/*
 * Parcelable creator for Room, rebuilding each instance from a Parcel and allocating Room arrays
 * of the given size.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;

final class RoomCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Room(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Room[size];
	}
}
