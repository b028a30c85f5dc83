/*
 * Holds one tag as an id and a name and carries it between Android components as a Parcel. The
 * Parcel constructor reads id and then name, the same order writeToParcel writes them, and CREATOR
 * rebuilds tags through that constructor.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One personal tag or attribute shown on a user card.
 */
public class PersonalTag implements Parcelable {

    /**
     * This is a primitive long, so an unset tag has id 0 rather than null.
     */
    private long id;
    private String name;

    public PersonalTag() {
    }

    protected PersonalTag(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalTag> CREATOR = new Creator<PersonalTag>() {
        @Override
        public PersonalTag createFromParcel(Parcel in) {
            return new PersonalTag(in);
        }

        @Override
        public PersonalTag[] newArray(int size) {
            return new PersonalTag[size];
        }
    };
}
