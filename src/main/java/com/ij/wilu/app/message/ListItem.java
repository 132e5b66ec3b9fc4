package com.ij.wilu.app.message;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.messages.recipients.Record;

import java.io.Serializable;

public class ListItem implements Parcelable, Serializable {

    public Record record;
    public String label;
    public String detail;

    public ListItem(Record record, Context context) {
        this.record = record;
        label = android.support.v4.app.g.a(record);
        detail = android.support.v4.app.g.a(record, context);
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
