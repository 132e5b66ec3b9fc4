/*
 * Carries the expiry of a Volley cache entry alongside parsed objects and moves it through a
 * Parcel as a single long.
 */
package com.ij.wilma.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Cache;

/**
 * Cache data of a response: when it expires.
 */
public class ResponseData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ResponseData(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ResponseData[size];
        }
    };

    public long expiresAt;

    public ResponseData(Cache.Entry entry) {
        // Without a cache entry the expiry is 0; otherwise it is the entry's ttl.
        this.expiresAt = entry == null ? 0 : entry.ttl;
    }

    public ResponseData(Parcel parcel) {
        // Reads the one long that writeToParcel writes.
        this.expiresAt = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(expiresAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
