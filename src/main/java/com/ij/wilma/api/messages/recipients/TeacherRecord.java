/*
 * A teacher recipient with only Record's id and caption, typed r_teacher like SupervisorRecord;
 * Recipients builds the own teacher with the no-argument constructor and setters.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeacherRecord extends Record {

    public static final Parcelable.Creator CREATOR = new TeacherRecordCreator();

    public TeacherRecord() {
        super();
    }

    public TeacherRecord(final Parcel in) {
        super(in);
    }

    public TeacherRecord(final JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public final String getRecordType() {
        return "r_teacher";
    }
}
