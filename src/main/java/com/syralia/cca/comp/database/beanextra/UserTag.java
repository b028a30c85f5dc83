package com.syralia.cca.comp.database.beanextra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A personal label the user picked, by its id and display name.
 */
public class UserTag implements Parcelable {

    private long id;
    private String name;

    public UserTag() {
    }

    public UserTag(long id, String name) {
        this.id = id;
        this.name = name;
    }

    protected UserTag(Parcel in) {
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

    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel in) {
            return new UserTag(in);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
