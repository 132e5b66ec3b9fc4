/*
 * Parcelable account holder that pairs a numeric user id with an AuthUser. It also provides static
 * helpers that read and write per-user settings in a shared-preferences file named after that id.
 * The parcel constructor and writeToParcel must keep the same field order, with the long id first
 * and then the AuthUser.
 */
package com.cyralix.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.auth.AuthUser;

public class WiluUser implements Parcelable {

    /**
     * Android looks up this static field to rebuild WiluUser objects from a Parcel; it delegates
     * to the parcel constructor.
     */
    public static final Parcelable.Creator<WiluUser> CREATOR = new WiluUserCreator();
    
    /**
     * Not final, because setUserId changes it after construction.
     */
    private long userId;
    private final AuthUser authUser;

    public WiluUser(Parcel in) {
        userId = in.readLong();
        // Reads in the same order that writeToParcel wrote: first the id, then the AuthUser, using
        // this class's class loader.
        authUser = in.readParcelable(getClass().getClassLoader());
    }

    /**
     * Leaves userId at the long default of 0, while the three-argument constructor sets -1.
     */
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

    public static SharedPreferences getPreferences(Context context, WiluUser wiluUser) {
        // Each user id gets its own private file, for example id 42 uses "prefs_user_42". Two
        // WiluUser objects with the same id therefore share their settings.
        return context.getSharedPreferences("prefs_user_" + wiluUser.getUserId(), Context.MODE_PRIVATE);
    }

    public static String getPin(Context context, WiluUser wiluUser) {
        // Returns the stored PIN, or the given default when none was saved.
        return getPreferences(context, wiluUser).getString("prefs_pin", "");
    }

    public static void setPin(Context context, WiluUser wiluUser, String pin) {
        getPreferences(context, wiluUser).edit().putString("prefs_pin", pin).apply();
    }

    public static void setAskPin(Context context, WiluUser wiluUser, boolean askPin) {
        // Stored as the string "1" or "0", not as a boolean, to match how the image flag is stored
        // and read. apply writes the change in the background.
        getPreferences(context, wiluUser).edit().putString("prefs_ask_pin", askPin ? "1" : "0").apply();
    }

    public static boolean showImages(Context context, WiluUser wiluUser) {
        // Defaults to "1", so images show until the setting is stored with some other value.
        return getPreferences(context, wiluUser).getString("prefs_show_images", "1").equals("1");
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
