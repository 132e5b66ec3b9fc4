/*
 * Groups the recipients listed under one index entry into four lists: classes, supervisors,
 * personnel and teachers. The JSON constructor splits the ClassRecords array by whether an entry
 * has SupervisorID. The Parcel constructor and writeToParcel move the caption, the id and the four
 * lists in one fixed order. Recipients walks these lists through the getters to build its flat
 * recipient list.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexRecord implements Parcelable {

    public static final Parcelable.Creator CREATOR = new IndexRecordCreator();

    private String caption;

    private String id;

    private List classRecords;

    private List supervisorRecords;

    private List personnelRecords;

    private List teacherRecords;

    /**
     * Each list is read into a fresh mutable ArrayList in the order writeToParcel writes them:
     * class, supervisor, personnel, teacher; reordering either side would misread the data.
     */
    public IndexRecord(final Parcel in) {
        caption = in.readString();
        id = in.readString();

        classRecords = new ArrayList();
        // The class loader lets readList find the CREATOR of each record subclass stored in the
        // list.
        in.readList(classRecords, getClass().getClassLoader());

        supervisorRecords = new ArrayList();
        in.readList(supervisorRecords, getClass().getClassLoader());

        personnelRecords = new ArrayList();
        in.readList(personnelRecords, getClass().getClassLoader());

        teacherRecords = new ArrayList();
        in.readList(teacherRecords, getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(caption);
        dest.writeString(id);
        dest.writeList(classRecords);
        dest.writeList(supervisorRecords);
        dest.writeList(personnelRecords);
        dest.writeList(teacherRecords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads "Caption", "Id" and the "ClassRecords", "PersonnelRecords" and
     * "TeacherRecords" arrays. Class records carrying a "SupervisorID" are
     * kept as supervisor records.
     */
    public IndexRecord(final JSONObject jsonObject) {
        caption = jsonObject.optString("Caption");
        id = jsonObject.optString("Id");

        final JSONArray classArray = jsonObject.optJSONArray("ClassRecords");
        // Both class and supervisor lists come from this one array; the personnel and teacher
        // arrays are taken as they are.
        if (classArray != null) {
            classRecords = new ArrayList();
            supervisorRecords = new ArrayList();
            for (int i = 0; i < classArray.length(); i++) {
                final JSONObject object = classArray.optJSONObject(i);
                // Only the key's presence matters: an entry with SupervisorID, even an empty one,
                // becomes a SupervisorRecord and any other entry a ClassRecord. For example, three
                // entries of which one carries SupervisorID give two class records and one
                // supervisor record.
                if (object.has("SupervisorID")) {
                    supervisorRecords.add(new SupervisorRecord(object));
                } else {
                    classRecords.add(new ClassRecord(object));
                }
            }
        } else {
            // Without the array, both lists are shared immutable empty lists, so callers must not
            // add to them.
            classRecords = Collections.emptyList();
            supervisorRecords = Collections.emptyList();
        }

        final JSONArray personnelArray = jsonObject.optJSONArray("PersonnelRecords");
        if (personnelArray != null) {
            // Capacity equals the array length because every entry becomes exactly one record.
            personnelRecords = new ArrayList(personnelArray.length());
            for (int i = 0; i < personnelArray.length(); i++) {
                personnelRecords.add(new PersonnelRecord(personnelArray.optJSONObject(i)));
            }
        } else {
            // An absent array leaves an immutable empty list rather than null, so getters never
            // return null after JSON parsing.
            personnelRecords = Collections.emptyList();
        }

        final JSONArray teacherArray = jsonObject.optJSONArray("TeacherRecords");
        if (teacherArray != null) {
            teacherRecords = new ArrayList(teacherArray.length());
            for (int i = 0; i < teacherArray.length(); i++) {
                teacherRecords.add(new TeacherRecord(teacherArray.optJSONObject(i)));
            }
        } else {
            // As with personnel, a missing TeacherRecords array gives an immutable empty list.
            teacherRecords = Collections.emptyList();
        }
    }

    public final List getClassRecords() {
        return classRecords;
    }

    public final List getSupervisorRecords() {
        return supervisorRecords;
    }

    public final List getPersonnelRecords() {
        return personnelRecords;
    }

    public final List getTeacherRecords() {
        return teacherRecords;
    }
}
