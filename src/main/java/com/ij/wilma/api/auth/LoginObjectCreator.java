/*
 * Parcelable creator registered as LoginObject.CREATOR, building instances from a Parcel and
 * allocating typed arrays.
 */
package com.ij.wilma.api.auth;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginObjectCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new LoginObject(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new LoginObject[size];
	}
}
