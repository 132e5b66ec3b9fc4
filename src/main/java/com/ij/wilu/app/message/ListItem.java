package com.ij.wilu.app.message;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.messages.recipients.ClassRecord;
import com.ij.wilma.api.messages.recipients.GuardianRecord;
import com.ij.wilma.api.messages.recipients.PersonnelRecord;
import com.ij.wilma.api.messages.recipients.Record;
import com.ij.wilma.api.messages.recipients.SupervisorRecord;
import com.ij.wilma.api.messages.recipients.TeacherRecord;

import java.io.Serializable;

public class ListItem implements Parcelable, Serializable {

    public Record record;
    public String label;
    public String detail;

    public ListItem(Record record, Context context) {
        this.record = record;
        label = getLabel(record);
        detail = getDetail(record, context);
    }

    public static String getLabel(Record record) {
        return record.getCaption();
    }

    public static String getDetail(Record record, Context context) {
        if (record instanceof ClassRecord) {
            return ((ClassRecord) record).getTitle();
        }
        if (record instanceof GuardianRecord) {
            return ((GuardianRecord) record).getTitle();
        }
        if (record instanceof SupervisorRecord) {
            return ((SupervisorRecord) record).getTitle();
        }
        if (record instanceof TeacherRecord) {
            return context.getString(R.string.recipient_detail_teacher);
        }
        if (record instanceof PersonnelRecord) {
            return context.getString(R.string.recipient_detail_personnel);
        }
        return "";
    }

    public ListItem(Parcel parcel) {
        record = parcel.readParcelable(getClass().getClassLoader());
        label = parcel.readString();
        detail = parcel.readString();
    }

    @Override
    public String toString() {
        return label + " " + detail;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(record, 0);
        parcel.writeString(label);
        parcel.writeString(detail);
    }

    public boolean equals(Object obj) {
        boolean flag = true;
        if (this != obj) {
            if (!(obj instanceof ListItem)) {
                flag = false;
            } else {
                ListItem listitem = (ListItem) obj;
                if (!record.equals(listitem.record)) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    public int hashCode() {
        return record.hashCode();
    }

    public static final android.os.Parcelable.Creator CREATOR = new ListItemCreator();
}
