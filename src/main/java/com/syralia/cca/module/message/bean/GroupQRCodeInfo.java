/*
 * Room details behind a group QR code: id, icon, name, member count, inviter id and name, an
 * in-room flag and member avatar URLs. Gson maps each field from the JSON key in its annotation.
 * The object also passes between components as a Parcelable. The only declared constructor takes a
 * Parcel, so other code gets instances through CREATOR or reflection-based deserialisation.
 */
package com.syralia.cca.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupQRCodeInfo implements Parcelable {

    @SerializedName("roomId")
    private String             id;

    @SerializedName("icon")
    private String             roomIcon;

    @SerializedName("inviterUserId")
    private String             inviterId;

    @SerializedName("inviterUserName")
    private String             inviterName;

    @SerializedName("name")
    private String             roomName;

    @SerializedName("totalUser")
    private int                totalUser;

    /**
     * Read from the JSON key "inRoom" and exposed through isInRoom and setInRoom.
     */
    @SerializedName("inRoom")
    private boolean            isInRoom;

    /**
     * This field has no annotation, so its JSON key is "roomUserAvatars".
     */
    private List<String>       roomUserAvatars;

    public String getId() {
        return id;
    }

    public String getInviterId() {
        return inviterId;
    }

    public String getInviterName() {
        return inviterName;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<String> getRoomUserAvatars() {
        return roomUserAvatars;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomUserAvatars(List<String> roomUserAvatars) {
        this.roomUserAvatars = roomUserAvatars;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.roomIcon);
        dest.writeString(this.inviterId);
        dest.writeString(this.inviterName);
        dest.writeString(this.roomName);
        dest.writeInt(this.totalUser);
        // The boolean is stored as the byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isInRoom ? (byte) 1 : (byte) 0);
        // A null list is written as a null marker, and createStringArrayList turns it back into
        // null rather than an empty list.
        dest.writeStringList(this.roomUserAvatars);
    }

    protected GroupQRCodeInfo(Parcel in) {
        this.id = in.readString();
        this.roomIcon = in.readString();
        this.inviterId = in.readString();
        this.inviterName = in.readString();
        this.roomName = in.readString();
        this.totalUser = in.readInt();
        this.isInRoom = in.readByte() != 0;
        this.roomUserAvatars = in.createStringArrayList();
    }

    public static final Creator<GroupQRCodeInfo> CREATOR = new Creator<GroupQRCodeInfo>() {
        @Override
        public GroupQRCodeInfo createFromParcel(Parcel source) {
            return new GroupQRCodeInfo(source);
        }

        @Override
        public GroupQRCodeInfo[] newArray(int size) {
            return new GroupQRCodeInfo[size];
        }
    };
}
