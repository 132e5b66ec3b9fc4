package com.ij.wilma.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class of every parsed Wilma response: carries the cache data of the
 * response and the parameters of the request that produced it.
 */
public abstract class WilmaObject implements Parcelable {

    /**
     * Kept only when the object is parcelled.
     */
    private ResponseData cacheEntry;
    /**
     * Not parcelled, so this is null after an object comes back from a Parcel.
     */
    private RequestParams requestParams;

    public WilmaObject() {
    }

    public WilmaObject(ResponseData cacheEntry) {
        this.cacheEntry = cacheEntry;
    }

    /**
     * Reads the cache entry first, because writeToParcel writes it first. Subclasses read their
     * own fields after this.
     */
    public WilmaObject(Parcel parcel) {
        this.cacheEntry = parcel.readParcelable(ResponseData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(cacheEntry, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void applyParams(RequestParams params) {
        this.requestParams = params;
    }

    public final RequestParams getRequestParams() {
        return requestParams;
    }

    public final ResponseData getCacheEntry() {
        return cacheEntry;
    }
}
