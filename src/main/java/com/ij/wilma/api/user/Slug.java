/*
 * Represents a role reachable from the main login, identified by its primus id and sorted by name
 * without regard to case.
 */
package com.ij.wilma.api.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.Identifiable;

import org.json.JSONObject;

/**
 * Another role reachable from the main user, such as a guardian's child.
 */
public class Slug extends User implements Comparable, Identifiable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new Slug(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new Slug[size];
        }
    };

    public Slug(JSONObject json) {
        super(json);
    }

    public Slug(Parcel parcel) {
        super(parcel);
    }

    @Override
    public Object getIdentifier() {
        // The long primus id is boxed to a Long, so identifiers compare by value through equals.
        return getPrimusId();
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when compared with anything but a Slug.
        return getName().compareToIgnoreCase(((Slug) other).getName());
    }
}
