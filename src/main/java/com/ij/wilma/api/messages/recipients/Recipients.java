/*
 * Root of the parsed recipient data: the user's own teacher, a list of index groups and a list of
 * guardians. It is built from the recipients JSON or restored from a Parcel. getAllRecipients
 * flattens every group into one list, which countRecipients sizes in advance.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Recipients implements Parcelable {

    public static final Parcelable.Creator CREATOR = new RecipientsCreator();

    private TeacherRecord myTeacher;

    private List indexRecords;

    private List guardianRecords;

    public Recipients(final Parcel in) {
        // readParcelable needs this class loader to find TeacherRecord's CREATOR; the teacher and
        // the two lists must be read in the order writeToParcel writes them.
        myTeacher = in.readParcelable(getClass().getClassLoader());

        indexRecords = new ArrayList();
        in.readList(indexRecords, getClass().getClassLoader());

        guardianRecords = new ArrayList();
        in.readList(guardianRecords, getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The teacher goes first with flags 0, then the index and guardian lists, matching the
        // Parcel constructor's read order.
        dest.writeParcelable(myTeacher, 0);
        dest.writeList(indexRecords);
        dest.writeList(guardianRecords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Recipients(final JSONObject jsonObject) {
        // The own teacher is assembled from two top-level keys rather than from a nested object;
        // absent keys give an empty id or caption, so myTeacher is never null after JSON parsing.
        myTeacher = new TeacherRecord();
        myTeacher.setId(jsonObject.optString("MyTeacherId"));
        myTeacher.setCaption(jsonObject.optString("MyTeacherTitle"));

        final JSONArray indexArray = jsonObject.optJSONArray("IndexRecords");
        if (indexArray != null) {
            indexRecords = new ArrayList(indexArray.length());
            for (int i = 0; i < indexArray.length(); i++) {
                indexRecords.add(new IndexRecord(indexArray.optJSONObject(i)));
            }
        } else {
            // A missing IndexRecords array gives an immutable empty list, so the loops in
            // getAllRecipients and countRecipients simply do nothing.
            indexRecords = Collections.emptyList();
        }

        final JSONArray guardianArray = jsonObject.optJSONArray("GuardianRecords");
        if (guardianArray != null) {
            guardianRecords = new ArrayList(guardianArray.length());
            for (int i = 0; i < guardianArray.length(); i++) {
                guardianRecords.add(new GuardianRecord(guardianArray.optJSONObject(i)));
            }
        } else {
            // Unlike the index list, a missing GuardianRecords array gives a mutable empty
            // ArrayList.
            guardianRecords = new ArrayList();
        }
    }

    /**
     * The order is guardians first, then for each index group its classes, personnel, supervisors
     * and teachers, and the own teacher last. For example, 2 guardians and one group with 3
     * classes and 1 teacher give 7 entries, with the own teacher seventh.
     */
    public final List getAllRecipients() {
        final List recipients = new ArrayList(countRecipients());
        recipients.addAll(guardianRecords);
        for (final Object indexRecord : indexRecords) {
            final IndexRecord record = (IndexRecord) indexRecord;
            recipients.addAll(record.getClassRecords());
            recipients.addAll(record.getPersonnelRecords());
            recipients.addAll(record.getSupervisorRecords());
            recipients.addAll(record.getTeacherRecords());
        }
        recipients.add(myTeacher);

        return recipients;
    }

    /**
     * Sums the guardians and the four list sizes of each index group, without the own teacher. For
     * example, 2 guardians plus groups sized (3,0,1,0) and (0,2,0,0) give 8.
     */
    private int countRecipients() {
        int count = guardianRecords.size();
        for (final Object indexRecord : indexRecords) {
            final IndexRecord record = (IndexRecord) indexRecord;
            count = count + record.getClassRecords().size() + record.getPersonnelRecords().size() + record.getSupervisorRecords().size() + record.getTeacherRecords().size();
        }
        return count;
    }

}
