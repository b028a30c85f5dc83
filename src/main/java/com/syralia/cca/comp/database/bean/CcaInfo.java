/*
 * CcaInfo is a small holder for an id, a name and a role. As a Parcelable it can be passed between
 * Android components. The Parcel constructor reads id, name and role in the same order that
 * writeToParcel writes them.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chamber of commerce a user belongs to, and the user's role in it. Stored as JSON in one column of USER.
 */
public class CcaInfo implements Parcelable {

    private long id;
    private String name;
    private String role;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * The no-argument constructor leaves id at 0 and name and role null until the setters fill
     * them.
     */
    public CcaInfo() {
    }

    protected CcaInfo(Parcel in) {
        id = in.readLong();
        // Null strings written by writeString read back as null.
        name = in.readString();
        role = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(role);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<CcaInfo> CREATOR = new Creator<CcaInfo>() {
        @Override
        public CcaInfo createFromParcel(Parcel in) {
            return new CcaInfo(in);
        }

        @Override
        public CcaInfo[] newArray(int size) {
            return new CcaInfo[size];
        }
    };
}
