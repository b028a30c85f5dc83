/*
 * Holds a profession as an id and a name and can be passed between Android components as a Parcel.
 * The Parcel constructor and writeToParcel share the order id and then name. CREATOR rebuilds
 * instances through that constructor.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A profession a user picked from the profession list. Stored as JSON in one column of USER.
 */
public class ProfessionInfo implements Parcelable {

    /**
     * An instance from the no-argument constructor has id 0 and a null name until the setters run.
     */
    private long id;
    private String name;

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

    public ProfessionInfo() {
    }

    protected ProfessionInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfessionInfo> CREATOR = new Creator<ProfessionInfo>() {
        @Override
        public ProfessionInfo createFromParcel(Parcel in) {
            return new ProfessionInfo(in);
        }

        @Override
        public ProfessionInfo[] newArray(int size) {
            return new ProfessionInfo[size];
        }
    };
}
