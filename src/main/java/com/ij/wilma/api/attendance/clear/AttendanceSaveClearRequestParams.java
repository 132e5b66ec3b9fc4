/*
 * Carries the inputs for saving an excuse: the free text, the chosen Excuse and the item ids it
 * applies to, on top of the user data held by PostRequestParams.
 */
package com.ij.wilma.api.attendance.clear;

import android.os.Parcel;

import com.ij.wilma.api.PostRequestParams;
import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.user.User;

import java.util.List;

public class AttendanceSaveClearRequestParams extends PostRequestParams {

    private String text;
    private Excuse excuse;
    private List items;

    public AttendanceSaveClearRequestParams(User user, String text, Excuse excuse, List items) {
        super(user);
        this.text = text;
        this.excuse = excuse;
        this.items = items;
    }

    public final String getText() {
        return text;
    }

    public final Excuse getExcuse() {
        return excuse;
    }

    public final List getItems() {
        return items;
    }

    /**
     * Writes the base data first, then the text, the excuse as a Parcelable and the item list;
     * anything that reads this back must follow the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeParcelable(excuse, 0);
        dest.writeList(items);
    }

}
