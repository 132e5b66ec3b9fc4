/*
 * Rebuilds Exam objects from a Parcel and allocates typed Exam arrays for Exam.CREATOR.
 */
package com.ij.wilma.api.exams;

import android.os.Parcel;
import android.os.Parcelable;

final class ExamCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new Exam(parcel);
    }

    public final Object[] newArray(int i) {
        return new Exam[i];
    }

}
