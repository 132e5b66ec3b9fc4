/*
 * Parcelable creator for OverviewObject: rebuilds instances through the Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.ij.wilma.api.overview;

import android.os.Parcel;
import android.os.Parcelable;

final class OverviewObjectCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new OverviewObject(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new OverviewObject[size];
	}
}
