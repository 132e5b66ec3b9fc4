/*
 * Keeps a login's username, password and server URL in mutable fields and can pass them between
 * Android components as a Parcel.
 */
package com.ij.wilma.api.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Credentials of a Wilma account: username, password and server address.
 */
public class AuthUser implements Parcelable {

    /**
     * Android uses this creator when reading an AuthUser back from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new AuthUserCreator();

    private String username;
    private String password;
    private String serverUrl;

    public AuthUser(String username, String password, String serverUrl) {
        this.username = username;
        this.password = password;
        this.serverUrl = serverUrl;
    }

    public AuthUser(Parcel parcel) {
        username = parcel.readString();
        password = parcel.readString();
        // The read order matches writeToParcel: username, password, then server URL; changing one
        // side alone scrambles the fields.
        serverUrl = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(username);
        parcel.writeString(password);
        parcel.writeString(serverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getServerUrl() {
        return serverUrl;
    }

    /**
     * Setters change the object in place, so every holder of the same instance sees the new
     * values.
     */
    public final void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
