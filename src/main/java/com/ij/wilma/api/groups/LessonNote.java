/*
 * Holds one diary note for a lesson, with its date and teacher, built from JSON or from a Parcel,
 * and orders notes newest first.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;

import java.util.Date;

import org.json.JSONObject;

public class LessonNote implements Parcelable, Identifiable, Comparable {

    private String note;
    private String lesson;
    private Date date;
    private Teacher teacher;
    
    public static final Parcelable.Creator CREATOR = new LessonNoteCreator();

    public LessonNote(JSONObject object) {
        // The Teacher is built from this same JSON object, not from a nested one.
        teacher = new Teacher(object);
        note = object.optString("Note");
        lesson = object.optString("Lesson");
        date = DateUtils2.parseDate(object, "Date");
    }

    public LessonNote(Parcel parcel) {
        // The nested Teacher is read first, matching writeParcelable in writeToParcel, and the
        // fields then follow as note, date and lesson.
        teacher = (Teacher)parcel.readParcelable(getClass().getClassLoader());
        note = parcel.readString();
        date = new Date(parcel.readLong());
        lesson = parcel.readString();
    }

    // A note has no id of its own, so it identifies itself
    @Override
    public final Object getIdentifier() {
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(teacher, 0);
        parcel.writeString(note);
        parcel.writeLong(date.getTime());
        parcel.writeString(lesson);
    }

    public final Teacher getTeacher() {
        return teacher;
    }

    public final String getNote() {
        return note;
    }

    public final Date getDate() {
        return date;
    }

    public final String getLesson() {
        return lesson;
    }

    public int compareTo(Object obj) {
        // Compares the other note's date with this one: a note from 3 May against one from 7 May
        // gives a positive result, so the later note sorts first.
        return ((LessonNote) obj).date.compareTo(date);
    }

}
