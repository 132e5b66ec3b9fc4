/*
 * Carries the announcement headers from a news list response together with the WilmaObject
 * response data, and writes both to a parcel.
 */
package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementHeadersObject extends WilmaObject {

    private List headers;

    public AnnouncementHeadersObject(ResponseData response, List headers) {
        super(response);
        this.headers = headers;
    }

    public final List getHeaders() {
        return headers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Each header is written as a Parcelable list element.
        dest.writeList(headers);
    }

    public AnnouncementHeadersObject(Parcel parcel) {
        super(parcel);

        headers = new ArrayList();
        // This class's loader is used to find the header class and its CREATOR when the list is
        // read back.
        parcel.readList(headers, getClass().getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new AnnouncementHeadersObjectCreator();
}
