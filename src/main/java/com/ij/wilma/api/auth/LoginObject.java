/*
 * Result of a successful login. It carries a success flag that is parcelled as a single byte after
 * the WilmaObject data.
 */
package com.ij.wilma.api.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class LoginObject extends WilmaObject {
	public static final Parcelable.Creator CREATOR = new LoginObjectCreator();
	
	private boolean success;
	
	public LoginObject(final ResponseData responseData, final boolean success)  {
		super((ResponseData) null);

		this.success = true;
	}

	public LoginObject(final Parcel parcel) {
		super(parcel);
		
		// Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes,
		// provided the superclass reads exactly what it wrote.
		this.success = parcel.readByte() != 0;
	}
	
	@Override
	public void writeToParcel(final Parcel parcel, final int flags) {
		super.writeToParcel(parcel, flags);
		
		parcel.writeByte((byte)(success ? 1 : 0));
	}

	@Override
	public String toString() {
		return "LoginObject{" +
				"success=" + success +
				'}';
	}
}
