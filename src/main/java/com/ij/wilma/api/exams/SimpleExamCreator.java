/*
 * Rebuilds SimpleExam objects from a Parcel and allocates typed SimpleExam arrays for
 * SimpleExam.CREATOR.
 */
package com.ij.wilma.api.exams;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleExamCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new SimpleExam(parcel);
    }

    public final Object[] newArray(int i) {
        return new SimpleExam[i];
    }

}
