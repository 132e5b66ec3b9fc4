package com.cyralix.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.auth.AuthUser;

public class WiluUser implements Parcelable {

    public static final Parcelable.Creator<WiluUser> CREATOR = new WiluUserCreator();
    
    private long userId;
    private final AuthUser authUser;

    public WiluUser(Parcel in) {
        userId = in.readLong();
        authUser = in.readParcelable(getClass().getClassLoader());
    }

    public WiluUser() {
        authUser = new AuthUser("", "", "");
    }

    public WiluUser(String username, String password, String baseUrl) {
        userId = -1;
        authUser = new AuthUser(username, password, baseUrl);
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final long getUserId() {
        return userId;
    }

    public final AuthUser getAuthUser() {
        return authUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeParcelable(authUser, 0);
    }
}
