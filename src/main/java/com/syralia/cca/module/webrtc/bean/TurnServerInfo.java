/*
 * Holds a username, a password and a list of host strings as a Parcelable, so they can travel
 * between Android components. The class has no setters, so an instance from the no-arg constructor
 * keeps all three fields null. Real values arrive only through the Parcel constructor, which must
 * read in the order writeToParcel writes.
 */
package com.syralia.cca.module.webrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TurnServerInfo implements Parcelable {
    private String username;
    private String password;
    private List<String> hosts;

    public List<String> getHosts() {
        return hosts;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public TurnServerInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeStringList(this.hosts);
    }

    /**
     * Reads the username, then the password, then the host list, matching writeToParcel; the list
     * comes back as a new ArrayList, not as the instance that was written.
     */
    protected TurnServerInfo(Parcel in) {
        this.username = in.readString();
        this.password = in.readString();
        this.hosts = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TurnServerInfo> CREATOR = new Parcelable.Creator<TurnServerInfo>() {
        @Override
        public TurnServerInfo createFromParcel(Parcel source) {
            return new TurnServerInfo(source);
        }

        @Override
        public TurnServerInfo[] newArray(int size) {
            return new TurnServerInfo[size];
        }
    };
}
