/*
 * Represents a supervisor recipient, built from class entries that carry SupervisorID. It keeps a
 * title, supervisor id, school ids and an allow flag as text beside Record's id and caption. It
 * parcels its four fields after the parent's, keys itself by supervisor id rather than by id, and
 * reports the type r_teacher. Equality needs matching ids and all four extra fields.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SupervisorRecord extends Record {

    public static final Parcelable.Creator CREATOR = new SupervisorRecordCreator();

    private String title;

    private String supervisorId;

    private String schoolIds;

    private String allowSupervisor;

    /**
     * All four supervisor fields stay null; only the inherited id and caption are empty strings.
     */
    public SupervisorRecord() {
        super();
    }

    /**
     * Reads the "SupervisorTitle", "SupervisorID", "SupervisorSchoolIDs" and
     * "AllowSupervisor" fields in addition to the common record fields.
     *
     * @param jsonObject JSONObject
     */
    public SupervisorRecord(final JSONObject jsonObject) {
        super(jsonObject);
        // Absent keys become empty strings through optString, never null.
        title = jsonObject.optString("SupervisorTitle");
        supervisorId = jsonObject.optString("SupervisorID");
        schoolIds = jsonObject.optString("SupervisorSchoolIDs");
        // AllowSupervisor is kept as raw text; no conversion to a boolean happens here.
        allowSupervisor = jsonObject.optString("AllowSupervisor");
    }

    public SupervisorRecord(final Parcel in) {
        // The four supervisor fields are read after the parent's two, in exactly the order
        // writeToParcel writes them.
        super(in);
        title = in.readString();
        supervisorId = in.readString();
        schoolIds = in.readString();
        allowSupervisor = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(supervisorId);
        dest.writeString(schoolIds);
        dest.writeString(allowSupervisor);
    }

    @Override
    public String toString() {
        return "SupervisorRecord{" +
                "supervisorTitle='" + title + '\'' +
                ", supervisorId='" + supervisorId + '\'' +
                ", supervisorSchoolIds='" + schoolIds + '\'' +
                ", allowSupervisor='" + allowSupervisor + '\'' +
                '}';
    }

    public final String getTitle() {
        return title;
    }

    public final String getSupervisorId() {
        return supervisorId;
    }

    public final String getSchoolIds() {
        return schoolIds;
    }

    public final String getAllowSupervisor() {
        return allowSupervisor;
    }

    @Override
    public final String getKey() {
        // The key is the supervisor id alone, so the entry's own id plays no part; for example,
        // entries with ids A and B but the same SupervisorID share one key.
        return supervisorId;
    }

    @Override
    public final String getRecordType() {
        return "r_teacher"; /* supervisors and teachers are type r_teacher */
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SupervisorRecord)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final SupervisorRecord that = (SupervisorRecord) o;

        // Each field is compared null-safely after super.equals has matched the ids.
        if (allowSupervisor != null ? !allowSupervisor.equals(that.allowSupervisor) : that.allowSupervisor != null) {
            return false;
        }
        if (supervisorId != null ? !supervisorId.equals(that.supervisorId) : that.supervisorId != null) {
            return false;
        }
        if (schoolIds != null ? !schoolIds.equals(that.schoolIds) : that.schoolIds != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds title, supervisor id, school ids and allow flag into Record's id hash in that
        // order with the multiplier 31, and a null field contributes 0.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (supervisorId != null ? supervisorId.hashCode() : 0);
        result = 31 * result + (schoolIds != null ? schoolIds.hashCode() : 0);
        result = 31 * result + (allowSupervisor != null ? allowSupervisor.hashCode() : 0);
        return result;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setSupervisorId(final String supervisorId) {
        this.supervisorId = supervisorId;
    }

    public final void setSchoolIds(final String schoolIds) {
        this.schoolIds = schoolIds;
    }

    public final void setAllowSupervisor(final String allowSupervisor) {
        this.allowSupervisor = allowSupervisor;
    }
}
