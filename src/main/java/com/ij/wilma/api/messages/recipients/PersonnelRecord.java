/*
 * A personnel recipient with only Record's id and caption, reporting the type r_personnel; all
 * three constructors defer to Record.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PersonnelRecord extends Record {

    public static final Parcelable.Creator CREATOR = new PersonnelRecordCreator();

    public PersonnelRecord() {
        super();
    }

    public PersonnelRecord(final JSONObject jsonObject) {
        super(jsonObject);
    }

    public PersonnelRecord(final Parcel in) {
        super(in);
    }

    @Override
    public final String getRecordType() {
        return "r_personnel";
    }
}
