/*
 * Represents a guardian as a message recipient, adding a title, class id and passwd id to Record's
 * id and caption. It is built from JSON or a Parcel, writes its own fields after the parent's, and
 * reports the type r_guardian. Its key joins the id with the passwd id, so guardians sharing an id
 * still get distinct keys, while equality compares every field.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GuardianRecord extends Record {

    public static final Parcelable.Creator CREATOR = new GuardianRecordCreator();

    private String title;

    private String classId;

    private String passwdId;

    /**
     * Title, class id and passwd id stay null here; only the inherited id and caption are empty
     * strings.
     */
    public GuardianRecord() {
        super();
    }

    /**
     * Reads the "Title", "ClassID" and "PasswdID" fields in addition to
     * the common record fields.
     *
     * @param jsonObject JSONObject
     */
    public GuardianRecord(final JSONObject jsonObject) {
        super(jsonObject);
        // Absent keys become empty strings through optString, never null.
        title = jsonObject.optString("Title");
        classId = jsonObject.optString("ClassID");
        passwdId = jsonObject.optString("PasswdID");
    }

    public GuardianRecord(final Parcel in) {
        // The three guardian fields are read after the parent's two, in the same order
        // writeToParcel writes them.
        super(in);
        title = in.readString();
        classId = in.readString();
        passwdId = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(classId);
        dest.writeString(passwdId);
    }

    @Override
    public String toString() {
        return "GuardianRecord{" +
                "title='" + title + '\'' +
                ", classId='" + classId + '\'' +
                ", passwdId='" + passwdId + '\'' +
                '}';
    }

    @Override
    public final String getKey() {
        // Joins the id and passwd id with an underscore; for example id 123 and passwd id 45 give
        // 123_45, and a null passwd id appends the text null.
        return getId() + "_" + passwdId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getClassId() {
        return classId;
    }

    public final String getPasswdId() {
        return passwdId;
    }

    @Override
    public final String getRecordType() {
        return "r_guardian";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GuardianRecord)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final GuardianRecord that = (GuardianRecord) o;

        // Each field is compared null-safely after super.equals has matched the ids.
        if (classId != null ? !classId.equals(that.classId) : that.classId != null) {
            return false;
        }
        if (passwdId != null ? !passwdId.equals(that.passwdId) : that.passwdId != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds title, class id and passwd id into Record's id hash in that order with the
        // multiplier 31, and a null field contributes 0.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (classId != null ? classId.hashCode() : 0);
        result = 31 * result + (passwdId != null ? passwdId.hashCode() : 0);
        return result;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setClassId(final String classId) {
        this.classId = classId;
    }

    public final void setPasswdId(final String passwdId) {
        this.passwdId = passwdId;
    }
}
