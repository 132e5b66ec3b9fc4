package com.ij.wilma.api.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user who logged in, with the other roles ("slugs") the login reaches,
 * e.g. a guardian's children. Read from the main "/index_json".
 */
public class MainUser extends User {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new MainUser(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new MainUser[size];
        }
    };

    private List slugs = new ArrayList();

    public MainUser(JSONObject json) {
        super(json);
        JSONArray roles = json.optJSONArray("Roles");
        for (int i = 0; roles != null && i < roles.length(); i++) {
            slugs.add(new Slug(roles.optJSONObject(i)));
        }
    }

    public MainUser(Parcel parcel) {
        super(parcel);
        parcel.readList(slugs, Slug.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(slugs);
    }

    public final List getSlugs() {
        return slugs;
    }

    /**
     * @return this user or its slug with the given id, or null
     */
    public final User findUserById(long primusId) {
        if (getPrimusId() == primusId) {
            return this;
        }
        for (Object slug : slugs) {
            if (((User) slug).getPrimusId() == primusId) {
                return (User) slug;
            }
        }
        return null;
    }
}
