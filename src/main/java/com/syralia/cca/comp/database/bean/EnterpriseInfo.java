/*
 * Holds an id, a name and a position, and makes them Parcelable so they can travel between Android
 * components. writeToParcel writes the id, then the name, then the position. The Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The enterprise a user works for, and the user's position there. Stored as JSON in one column of USER.
 */
public class EnterpriseInfo implements Parcelable {

    /**
     * A primitive long, so an unset id reads as 0 rather than null and the parcel needs no
     * presence byte for it.
     */
    private long id;
    private String name;
    private String position;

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public EnterpriseInfo() {
    }

    /**
     * Must mirror writeToParcel field for field. A new field has to be appended at the same
     * position on both sides.
     */
    protected EnterpriseInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        position = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when reading an EnterpriseInfo from a Parcel. It
     * delegates to the protected constructor.
     */
    public static final Creator<EnterpriseInfo> CREATOR = new Creator<EnterpriseInfo>() {
        @Override
        public EnterpriseInfo createFromParcel(Parcel in) {
            return new EnterpriseInfo(in);
        }

        @Override
        public EnterpriseInfo[] newArray(int size) {
            return new EnterpriseInfo[size];
        }
    };
}
