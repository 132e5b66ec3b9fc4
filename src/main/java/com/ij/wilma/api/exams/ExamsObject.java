/*
 * Carries the parsed exam list together with the response data held by WilmaObject, and passes
 * both through a Parcel.
 */
package com.ij.wilma.api.exams;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

import java.util.ArrayList;
import java.util.List;

public class ExamsObject extends WilmaObject {
    
    private List exams;
    
    public static final Parcelable.Creator CREATOR = new ExamsObjectCreator();

    public ExamsObject(ResponseData data, List exams) {
        super(data);
        this.exams = exams;
    }

    public ExamsObject(Parcel parcel) {
        super(parcel);
        exams = new ArrayList();
        // The superclass reads its fields first, matching writeToParcel, which writes them before
        // the list.
        parcel.readList(exams, getClass().getClassLoader());
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(exams);
    }

    public final List getExams() {
        return exams;
    }
    
}
