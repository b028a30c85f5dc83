/*
 * Group announcement holding content, room id, creation and edit times, and the editor's id, name
 * and avatar. Gson reads the edit time from "updated", the editor name from "nickName" and the
 * avatar from "avatar". The object passes between components as a Parcelable. getEditTime falls
 * back to the creation time when no edit time is set.
 */
package com.syralia.cca.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GroupAnnouncement implements Parcelable {

    private long   id;
    private String content;
    @SerializedName("updated")
    private long   editTime;
    /**
     * roomId and created have no getter or setter here; they are filled by deserialisation or the
     * Parcel constructor and carried through writeToParcel.
     */
    private String roomId;
    private long   created;
    private String editUserId;
    @SerializedName("nickName")
    private String editUserName;
    @SerializedName("avatar")
    private String editUserAvatar;

    public GroupAnnouncement() {
    }

    public String getContent() {
        return content;
    }

    /**
     * A zero edit time means it was never set. For example, editTime 0 with created 1000 returns
     * 1000, and editTime 2000 returns 2000.
     */
    public long getEditTime() {

        if (editTime == 0) {
            return created;
        }

        return editTime;
    }

    public String getEditUserAvatar() {
        return editUserAvatar;
    }

    public String getEditUserId() {
        return editUserId;
    }

    public String getEditUserName() {
        return editUserName;
    }

    public long getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public void setEditUserAvatar(String editUserAvatar) {
        this.editUserAvatar = editUserAvatar;
    }

    public void setEditUserId(String editUserId) {
        this.editUserId = editUserId;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw editTime rather than getEditTime's fallback, so a zero edit time stays
        // zero after a round trip. The order must match the Parcel constructor.
        dest.writeLong(this.id);
        dest.writeString(this.content);
        dest.writeLong(this.editTime);
        dest.writeString(this.roomId);
        dest.writeLong(this.created);
        dest.writeString(this.editUserId);
        dest.writeString(this.editUserName);
        dest.writeString(this.editUserAvatar);
    }

    protected GroupAnnouncement(Parcel in) {
        this.id = in.readLong();
        this.content = in.readString();
        this.editTime = in.readLong();
        this.roomId = in.readString();
        this.created = in.readLong();
        this.editUserId = in.readString();
        this.editUserName = in.readString();
        this.editUserAvatar = in.readString();
    }

    public static final Parcelable.Creator<GroupAnnouncement> CREATOR = new Parcelable.Creator<GroupAnnouncement>() {
        @Override
        public GroupAnnouncement createFromParcel(Parcel source) {
            return new GroupAnnouncement(source);
        }

        @Override
        public GroupAnnouncement[] newArray(int size) {
            return new GroupAnnouncement[size];
        }
    };
}
