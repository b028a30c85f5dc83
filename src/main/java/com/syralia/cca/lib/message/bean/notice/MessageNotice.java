/*
 * Describes what happened to a sent chat message, giving its sequence numbers and the user, device
 * and group on each side, and carries that across a Parcel. Plain getters and setters fill it.
 * isGroupNotice and isCallType sort it by the room ids and by the chat message's type.
 * writeToParcel and the Parcel constructor walk the fields in one shared order, with booleans as
 * single bytes, so the two must change together.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What became of a chat message (outer notice type 7). type: 1 unreachable, 2 rejected, 3
 * delivered, 4 not delivered, 5 read, 6 taken back; msgType is the chat message's type.
 */
public class MessageNotice implements Parcelable {
    private int type;
    private int msgType;
    private long seq;
    private String toUserId;
    private int toDeviceType;
    private String toRoomId;
    private String fromUserId;
    private int fromDeviceType;
    private String fromRoomId;
    private boolean toTargetBanned;
    private boolean toTargetBlocked;
    private long timestamp;
    private int randomGameNumber;
    private long serverMsgSeq;
    private int deliveredUserCount;

    /**
     * Leaves every number at zero, every flag false and every string null until setters fill them.
     */
    public MessageNotice() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getToDeviceType() {
        return toDeviceType;
    }

    public void setToDeviceType(int toDeviceType) {
        this.toDeviceType = toDeviceType;
    }

    public String getToRoomId() {
        return toRoomId;
    }

    public void setToRoomId(String toRoomId) {
        this.toRoomId = toRoomId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getFromDeviceType() {
        return fromDeviceType;
    }

    public void setFromDeviceType(int fromDeviceType) {
        this.fromDeviceType = fromDeviceType;
    }

    public String getFromRoomId() {
        return fromRoomId;
    }

    public void setFromRoomId(String fromRoomId) {
        this.fromRoomId = fromRoomId;
    }

    public boolean isToTargetBanned() {
        return toTargetBanned;
    }

    public void setToTargetBanned(boolean toTargetBanned) {
        this.toTargetBanned = toTargetBanned;
    }

    public boolean isToTargetBlocked() {
        return toTargetBlocked;
    }

    public void setToTargetBlocked(boolean toTargetBlocked) {
        this.toTargetBlocked = toTargetBlocked;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRandomGameNumber() {
        return randomGameNumber;
    }

    public void setRandomGameNumber(int randomGameNumber) {
        this.randomGameNumber = randomGameNumber;
    }

    public long getServerMsgSeq() {
        return serverMsgSeq;
    }

    public void setServerMsgSeq(long serverMsgSeq) {
        this.serverMsgSeq = serverMsgSeq;
    }

    public int getDeliveredUserCount() {
        return deliveredUserCount;
    }

    public void setDeliveredUserCount(int deliveredUserCount) {
        this.deliveredUserCount = deliveredUserCount;
    }

    /**
     * Counts as a group notice when either side names a room, and TextUtils.isEmpty treats null
     * and "" alike. Example: toRoomId "r1" with fromRoomId null gives true, while both null or
     * empty gives false.
     */
    public boolean isGroupNotice() {
        return !TextUtils.isEmpty(toRoomId) || !TextUtils.isEmpty(fromRoomId);
    }

    /**
     * Voice (21) and video (22) calls.
     */
    public boolean isCallType() {
        // Tests msgType, the chat message's type, not the notice's own type field. So a read
        // notice (type 5) about a voice call message (msgType 21) still returns true.
        return 21 == msgType || 22 == msgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcelled layout, and the Parcel constructor reads in exactly this
        // order. A mismatch would shift every later field.
        dest.writeInt(this.type);
        dest.writeInt(this.msgType);
        dest.writeLong(this.seq);
        dest.writeString(this.toUserId);
        dest.writeInt(this.toDeviceType);
        dest.writeString(this.toRoomId);
        dest.writeString(this.fromUserId);
        dest.writeInt(this.fromDeviceType);
        dest.writeString(this.fromRoomId);
        // Booleans go out as one byte, 1 or 0, and the reader takes any nonzero byte as true.
        dest.writeByte(this.toTargetBanned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.toTargetBlocked ? (byte) 1 : (byte) 0);
        // timestamp and serverMsgSeq are written as longs, between the int fields around them.
        dest.writeLong(this.timestamp);
        dest.writeInt(this.randomGameNumber);
        dest.writeLong(this.serverMsgSeq);
        dest.writeInt(this.deliveredUserCount);
    }

    /**
     * CREATOR calls this, and its reads mirror writeToParcel field for field.
     */
    protected MessageNotice(Parcel in) {
        this.type = in.readInt();
        this.msgType = in.readInt();
        this.seq = in.readLong();
        this.toUserId = in.readString();
        this.toDeviceType = in.readInt();
        this.toRoomId = in.readString();
        this.fromUserId = in.readString();
        this.fromDeviceType = in.readInt();
        this.fromRoomId = in.readString();
        this.toTargetBanned = in.readByte() != 0;
        this.toTargetBlocked = in.readByte() != 0;
        this.timestamp = in.readLong();
        this.randomGameNumber = in.readInt();
        this.serverMsgSeq = in.readLong();
        this.deliveredUserCount = in.readInt();
    }

    /**
     * Lets Parcel-based code rebuild notices, and newArray returns an array of nulls of the asked
     * size.
     */
    public static final Creator<MessageNotice> CREATOR = new Creator<MessageNotice>() {
        @Override
        public MessageNotice createFromParcel(Parcel source) {
            return new MessageNotice(source);
        }

        @Override
        public MessageNotice[] newArray(int size) {
            return new MessageNotice[size];
        }
    };
}
