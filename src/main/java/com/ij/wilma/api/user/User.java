/*
 * Parses a user role from JSON or from a Parcel into name, type, primus id, form key and URL path.
 * Both constructors fill the same fields, and writeToParcel writes them in the order the Parcel
 * constructor reads them.
 */
package com.ij.wilma.api.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A Wilma user (role) whose data lives under its own URL path, the "slug".
 */
public abstract class User implements Parcelable {

    private String name;
    private int type;
    private long primusId;
    private String formKey;
    private String urlPath;

    public User(JSONObject json) {
        name = json.optString("Name");
        type = json.optInt("Type");
        // A missing PrimusId becomes -1, a missing Type becomes 0 and missing strings become
        // empty.
        primusId = json.optLong("PrimusId", -1);
        formKey = json.optString("FormKey");
        urlPath = json.optString("Slug");
    }

    public User(Parcel parcel) {
        name = parcel.readString();
        type = parcel.readInt();
        primusId = parcel.readLong();
        formKey = parcel.readString();
        urlPath = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(type);
        parcel.writeLong(primusId);
        parcel.writeString(formKey);
        parcel.writeString(urlPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getName() {
        return name;
    }

    public final int getType() {
        return type;
    }

    public final long getPrimusId() {
        return primusId;
    }

    /**
     * @return the path prefix of this user's pages, e.g. "/!0123456"
     */
    public final String getUrlPath() {
        return urlPath;
    }

    public final String getFormKey() {
        return formKey;
    }

    /**
     * The form key can be replaced after parsing, unlike the other fields.
     */
    public final void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public final boolean isTypeSeven() {
        return type == 7;
    }

    public final boolean isSameUser(User user) {
        // Matches on type and primus id only, so the same role parsed twice with different names
        // still counts as the same; null gives false.
        return user != null && user.type == type && user.primusId == primusId;
    }
}
