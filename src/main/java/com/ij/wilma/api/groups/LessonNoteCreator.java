/*
 * Rebuilds LessonNote objects from a Parcel and allocates typed LessonNote arrays for
 * LessonNote.CREATOR.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

final class LessonNoteCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new LessonNote(parcel);
    }

    public final Object[] newArray(int i) {
        return new LessonNote[i];
    }

}
