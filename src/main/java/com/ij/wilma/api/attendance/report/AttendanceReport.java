/*
 * Turns the server's absence-report JSON into a parcelable form that holds the report date, the
 * heading, whether reporting is allowed and the excuse choices. The JSON constructor builds it
 * from a response, and the Parcel constructor rebuilds it from what writeToParcel wrote.
 */
package com.ij.wilma.api.attendance.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.attendance.Excuse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form for reporting an absence ahead: the day it is for, its heading and
 * the excuses to choose from.
 */
public class AttendanceReport implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AttendanceReportCreator();

    private String id;
    private String title;
    private boolean reportable;
    private List excuses = new ArrayList();

    public AttendanceReport(JSONObject json) {
        // id holds the ReportDate string; missing keys give empty strings from optString.
        id = json.optString("ReportDate");
        title = json.optString("ReportHeading");
        // Reporting is allowed unless the JSON gives false.
        reportable = json.optBoolean("Reportable", true);
        JSONArray array = json.optJSONArray("Excuses");
        // A missing Excuses array leaves the list empty instead of failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            excuses.add(new Excuse(array.optJSONObject(i)));
        }
    }

    public AttendanceReport(Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        // Reads in the order writeToParcel writes: id, title, the reportable byte, then the excuse
        // list.
        reportable = parcel.readByte() != 0;
        parcel.readList(excuses, Excuse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeByte((byte) (reportable ? 1 : 0));
        parcel.writeList(excuses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final List getExcuses() {
        return excuses;
    }

    public final boolean isReportable() {
        return reportable;
    }
}
