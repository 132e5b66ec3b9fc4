/*
 * Holds the attendance index: a flag saying whether an excuse may be saved, and the list of
 * AttendanceMark observations parsed from JSON. It is parcelled as one flag byte followed by the
 * list.
 */
package com.ij.wilma.api.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attendances implements Parcelable {

    private boolean allowSaveExcuse;
    private List observations;

    public Attendances(JSONObject jsonObject) {
        allowSaveExcuse = jsonObject.optBoolean("AllowSaveExcuse", false);
        JSONArray jsonArray = jsonObject.optJSONArray("Observations");
        // A missing Observations array gives an immutable empty list rather than null.
        if(jsonArray != null) {
            observations = new ArrayList(jsonArray.length());
            // Marks keep the array's order, because no sorting happens here.
            for(int i = 0; i < jsonArray.length(); ++i) observations.add(new AttendanceMark(jsonArray.optJSONObject(i)));
        } else {
            observations = Collections.emptyList();
        }
    }

    public final boolean isAllowSaveExcuse() {
        return this.allowSaveExcuse;
    }

    public final List getObservations() {
        return this.observations;
    }

    public Attendances(Parcel parcel) {
        allowSaveExcuse = parcel.readByte() == 1;
        observations = new ArrayList();
        // The class loader lets readList rebuild AttendanceMark elements through their CREATOR.
        parcel.readList(observations, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (allowSaveExcuse ? 1 : 0));
        parcel.writeList(observations);
    }

    public static final Creator CREATOR = new AttendancesCreator();
}
