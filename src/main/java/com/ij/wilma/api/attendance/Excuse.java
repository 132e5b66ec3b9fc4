/*
 * Represents one excuse choice read from JSON: its id, a caption, and whether written text is
 * required with it. It is parcelled in the order id, caption, flag byte.
 */
package com.ij.wilma.api.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Excuse implements Parcelable {

    private String id;
    private String caption;
    private boolean requireText = false;

    public Excuse(JSONObject jsonObject) {
        id = jsonObject.optString("Id");
        caption = jsonObject.optString("Caption");
        requireText = jsonObject.optBoolean("RequireText", false);
    }

    public final String getId() {
        return id;
    }

    public final boolean isRequireText() {
        return requireText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(caption);
        out.writeByte((byte) (requireText ? 1 : 0));
    }

    public static final Creator CREATOR = new ExcuseCreator();

    /**
     * Must read fields in the same order that writeToParcel writes them.
     */
    public Excuse(Parcel in) {
        id = in.readString();
        caption = in.readString();
        requireText = in.readByte() == 1;
    }

    /**
     * Returns the caption alone, so anything that prints the excuse shows its caption.
     */
    @Override
    public String toString() {
        return caption;
    }

}
