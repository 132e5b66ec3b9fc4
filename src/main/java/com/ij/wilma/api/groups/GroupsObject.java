/*
 * Carries the parsed group list together with the response data held by WilmaObject, and passes
 * both through a Parcel.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

import java.util.ArrayList;
import java.util.List;

public class GroupsObject extends WilmaObject {

    private List groups;

    public static final Parcelable.Creator CREATOR = new GroupsObjectCreator();

    public GroupsObject(ResponseData data, List groups) {
        super(data);
        this.groups = groups;
    }

    public GroupsObject(Parcel parcel) {
        super(parcel);
        groups = new ArrayList();
        // The superclass part is read first, matching writeToParcel, and the class loader lets
        // readList recreate the Group elements.
        parcel.readList(groups, getClass().getClassLoader());
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(groups);
    }

    public final List getGroups() {
        return groups;
    }
}
