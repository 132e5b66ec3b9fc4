/*
 * Represents a class as a message recipient, adding a class title and a guardian title to the id
 * and caption that Record reads. It is built from a recipients JSON entry or from a Parcel, writes
 * its fields in the same order it reads them, and reports the record type r_class. Equality and
 * hashing extend Record's id check with both titles.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ClassRecord extends Record {

    public static final Parcelable.Creator CREATOR = new ClassRecordCreator();

    private String title;

    private String guardianTitle;

    /**
     * Leaves both titles null; only the inherited id and caption get empty-string defaults.
     */
    public ClassRecord() {
        super();
    }

    /**
     * {"Id":"G_K5B","Caption":"5B",
     * "ClassTitle":"5B luokka",
     * "ClassGuardianTitle":"5B vanhemmat"}
     *
     * @param jsonObject JSONObject
     */
    public ClassRecord(final JSONObject jsonObject) {
        super(jsonObject);
        // optString returns an empty string rather than null for an absent key, so records built
        // from JSON never hold null titles.
        title = jsonObject.optString("ClassTitle");
        guardianTitle = jsonObject.optString("ClassGuardianTitle");
    }

    public ClassRecord(final Parcel in) {
        // The parent reads id and caption first; the titles must follow in exactly the order
        // writeToParcel writes them.
        super(in);
        title = in.readString();
        guardianTitle = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(guardianTitle);
    }

    @Override
    public String toString() {
        return "ClassRecord{" +
                "classTitle='" + title + '\'' +
                ", classGuardianTitle='" + guardianTitle + '\'' +
                '}';
    }

    public final String getTitle() {
        return title;
    }

    public final String getGuardianTitle() {
        return guardianTitle;
    }

    @Override
    public final String getRecordType() {
        return "r_class";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassRecord)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final ClassRecord that = (ClassRecord) o;

        // Null-safe comparison: two null titles count as equal, while one null and one set title
        // do not.
        if (guardianTitle != null ? !guardianTitle.equals(that.guardianTitle) : that.guardianTitle != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds each title into Record's id hash with the multiplier 31, and a null title
        // contributes 0.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (guardianTitle != null ? guardianTitle.hashCode() : 0);
        return result;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setGuardianTitle(final String guardianTitle) {
        this.guardianTitle = guardianTitle;
    }
}
