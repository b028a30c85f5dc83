/*
 * Describes users joining a group chat: the users who joined, who invited them, and an integer
 * mode that helper methods map to named join cases. Gson fills join_user through its annotation.
 * The three fields cross a Parcel as one int, one UserData Parcelable and a typed UserData list.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.lib.message.bean.UserData;

import java.util.List;

/**
 * description：加入群聊推送
 */

public class JoinNotice implements Parcelable {

    /**
     * Values 1 to 6 each match one helper: 1 manual, 2 QR code, 3 create, 4 secret key, 5 hobby
     * group, 6 commerce group. The default 0, or any other value, makes all six return false.
     */
    private int mode;
    private UserData inviter;
    @SerializedName("join_user")
    private List<UserData> joinUser;

    public JoinNotice() {
    }

    public UserData getInviter() {
        return inviter;
    }

    public List<UserData> getJoinUser() {
        return joinUser;
    }

    public int getMode() {
        return mode;
    }

    public boolean isCommerceGroup() {
        return 6 == mode;
    }

    public boolean isCreate() {
        return 3 == mode;
    }

    public boolean isHobbyGroup() {
        return 5 == mode;
    }

    public boolean isManual() {
        return 1 == mode;
    }

    public boolean isQRCode() {
        return 2 == mode;
    }

    public boolean isSecretKey() {
        return 4 == mode;
    }

    public void setInviter(UserData inviter) {
        this.inviter = inviter;
    }

    public void setJoinUser(List<UserData> joinUser) {
        this.joinUser = joinUser;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mode goes first, so the constructor's readInt comes before the Parcelable and list
        // reads.
        dest.writeInt(this.mode);
        dest.writeParcelable(this.inviter, flags);
        dest.writeTypedList(this.joinUser);
    }

    protected JoinNotice(Parcel in) {
        this.mode = in.readInt();
        this.inviter = in.readParcelable(UserData.class.getClassLoader());
        // Rebuilds the list through UserData.CREATOR; a null list written above comes back as
        // null.
        this.joinUser = in.createTypedArrayList(UserData.CREATOR);
    }

    public static final Parcelable.Creator<JoinNotice> CREATOR = new Parcelable.Creator<JoinNotice>() {
        @Override
        public JoinNotice createFromParcel(Parcel source) {
            return new JoinNotice(source);
        }

        @Override
        public JoinNotice[] newArray(int size) {
            return new JoinNotice[size];
        }
    };
}
