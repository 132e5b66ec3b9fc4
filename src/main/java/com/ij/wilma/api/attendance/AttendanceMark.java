/*
 * Holds one attendance observation read from a JSON object, with fallback values for absent keys,
 * and moves it between Android components as a Parcelable. The JSON constructor and the Parcel
 * constructor fill the same fields, and the Parcel one must read them in exactly the order
 * writeToParcel writes them. Marks sort newest first by timestamp, and equals and hashCode both
 * cover every field.
 */
package com.ij.wilma.api.attendance;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;
import com.ij.wilma.api.groups.Teacher;

import java.util.Date;

import org.json.JSONObject;

public class AttendanceMark implements Parcelable, Identifiable, Comparable {

    private String id;
    private Date timeStamp;
    private long duration;
    private Teacher teacher;
    private String courseId;
    private String course;
    private String typeCode;
    private String typeShort;
    private String typeName;
    private int backgroundColor;
    private boolean requiresClearance;
    private String observationInfo;
    private String clearanceInfo;

    /**
     * Compares the other mark's time against this one's, which reverses natural order so a sorted
     * list runs newest first; a mark at 10:00 sorts before one at 09:00. A non-mark argument
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        AttendanceMark other =  (AttendanceMark) o;
        return other.getTimeStamp().compareTo(this.timeStamp);
    }

    /**
     * Missing keys fall back to defaults: duration 0, course id "-1", type code "MUU" and a white
     * background. The teacher is built from the same JSON object, and Color.parseColor throws
     * IllegalArgumentException for a color string it cannot parse.
     */
    public AttendanceMark(JSONObject jsonObject) {
        id = jsonObject.optString("Id");
        timeStamp = DateUtils2.parseDate(jsonObject, "TimeStamp");
        duration = jsonObject.optLong("Duration", 0);
        teacher = new Teacher(jsonObject);
        courseId = jsonObject.optString("CourseId", "-1");
        course = jsonObject.optString("Course");
        typeCode = jsonObject.optString("TypeCode", "MUU");
        typeShort = jsonObject.optString("TypeShort", "Muu poissaolo");
        typeName = jsonObject.optString("TypeName", "Muu poissaolo");
        backgroundColor = Color.parseColor(jsonObject.optString("BackgroundColor", "#FFFFFF"));
        requiresClearance = jsonObject.optBoolean("RequiresClearance", false);
        observationInfo = jsonObject.optString("ObservationInfo", "");
        clearanceInfo = jsonObject.optString("ClearanceInfo", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format, and the Parcel constructor reads the same sequence,
     * so adding or reordering a field means changing both. The timestamp travels as epoch
     * milliseconds and the flag as a single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(timeStamp.getTime());
        dest.writeLong(duration);
        dest.writeParcelable(teacher, 0);
        dest.writeString(courseId);
        dest.writeString(course);
        dest.writeString(typeCode);
        dest.writeString(typeShort);
        dest.writeString(typeName);
        dest.writeInt(backgroundColor);
        dest.writeByte((byte) (requiresClearance ? 1 : 0));
        dest.writeString(observationInfo);
        dest.writeString(clearanceInfo);
    }

    /**
     * Android uses this to rebuild marks, and arrays of marks, from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new AttendanceMarkCreator();

    /**
     * Reads fields in writeToParcel's order. A byte of 1 restores requiresClearance as true, and
     * any other value gives false.
     */
    public AttendanceMark(Parcel in) {
        id = in.readString();
        timeStamp = new Date(in.readLong());
        duration = in.readLong();
        // Reading with this class's class loader lets the Parcel find the Teacher class.
        teacher = in.readParcelable(getClass().getClassLoader());
        courseId = in.readString();
        course = in.readString();
        typeCode = in.readString();
        typeShort = in.readString();
        typeName = in.readString();
        backgroundColor = in.readInt();
        requiresClearance = in.readByte() == 1;
        observationInfo = in.readString();
        clearanceInfo = in.readString();
    }

    @Override
    public final Object getIdentifier() {
        return id;
    }

    public final String getId() {
        return id;
    }

    /**
     * Returns a new Date so callers cannot change the stored timestamp.
     */
    public final Date getTimeStamp() {
        return new Date(this.timeStamp.getTime());
    }

    public final Teacher getTeacher() {
        return teacher;
    }

    public final String getCourse() {
        return course;
    }

    public final String getTypeShort() {
        return typeShort;
    }

    public final String getTypeName() {
        return typeName;
    }

    public final boolean isRequiresClearance() {
        return requiresClearance;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final String getObservationInfo() {
        return observationInfo;
    }

    public final String getClearanceInfo() {
        return clearanceInfo;
    }

    /**
     * Two marks are equal only when every field matches, including the teacher and the parsed
     * color value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AttendanceMark)) {
            return false;
        }

        AttendanceMark mark = (AttendanceMark) o;

        if (backgroundColor != mark.backgroundColor) {
            return false;
        }
        if (duration != mark.duration) {
            return false;
        }
        if (requiresClearance != mark.requiresClearance) {
            return false;
        }
        if (!clearanceInfo.equals(mark.clearanceInfo)) {
            return false;
        }
        if (!course.equals(mark.course)) {
            return false;
        }
        if (!courseId.equals(mark.courseId)) {
            return false;
        }
        if (!timeStamp.equals(mark.timeStamp)) {
            return false;
        }
        if (!id.equals(mark.id)) {
            return false;
        }
        if (!observationInfo.equals(mark.observationInfo)) {
            return false;
        }
        if (!teacher.equals(mark.teacher)) {
            return false;
        }
        if (!typeCode.equals(mark.typeCode)) {
            return false;
        }
        if (!typeName.equals(mark.typeName)) {
            return false;
        }
        if (!typeShort.equals(mark.typeShort)) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same fields as equals with the multiply-by-31 scheme, so equal marks hash
     * alike. The long duration is folded to an int by XOR of its high and low halves.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + timeStamp.hashCode();
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + teacher.hashCode();
        result = 31 * result + courseId.hashCode();
        result = 31 * result + course.hashCode();
        result = 31 * result + typeCode.hashCode();
        result = 31 * result + typeShort.hashCode();
        result = 31 * result + typeName.hashCode();
        result = 31 * result + backgroundColor;
        result = 31 * result + (requiresClearance ? 1 : 0);
        result = 31 * result + observationInfo.hashCode();
        result = 31 * result + clearanceInfo.hashCode();
        return result;
    }
}
