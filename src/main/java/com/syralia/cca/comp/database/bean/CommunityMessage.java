/*
 * Holds one community message record and carries it across Android Parcels. The record covers the
 * message's type and operation codes, its text and creation time, the sending user's id, nickname,
 * avatar and type, a moment-data string and an unread-failed flag. The constructors and setters
 * fill the fields. writeToParcel encodes them in one fixed order, and the Parcel constructor,
 * reached through CREATOR, decodes them in that same order. The nullable id is the only field that
 * needs a presence byte ahead of its value.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityMessage implements Parcelable {

    /**
     * Boxed, so it may be null. The parcel code writes a 0/1 marker byte ahead of it so that a
     * null survives the round trip.
     */
    private Long id;
    private int type;
    private int operationType;
    private String content;
    private long created;
    private long from_user_id;
    private String from_user_nick_name;
    private String from_user_avatar;
    private int from_user_type;
    private String momentData;
    private boolean isUnReadFailedMsg;

    public CommunityMessage() {
    }

    /**
     * Assigns every field in declaration order. Neighbouring parameters share types (several ints,
     * longs and Strings), so a swapped argument still compiles. Callers must follow this exact
     * order.
     */
    public CommunityMessage(Long id, int type, int operationType, String content, long created, long from_user_id, String from_user_nick_name, String from_user_avatar, int from_user_type, String momentData, boolean isUnReadFailedMsg) {
        this.id = id;
        this.type = type;
        this.operationType = operationType;
        this.content = content;
        this.created = created;
        this.from_user_id = from_user_id;
        this.from_user_nick_name = from_user_nick_name;
        this.from_user_avatar = from_user_avatar;
        this.from_user_type = from_user_type;
        this.momentData = momentData;
        this.isUnReadFailedMsg = isUnReadFailedMsg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(long from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getFrom_user_nick_name() {
        return from_user_nick_name;
    }

    public void setFrom_user_nick_name(String from_user_nick_name) {
        this.from_user_nick_name = from_user_nick_name;
    }

    public String getFrom_user_avatar() {
        return from_user_avatar;
    }

    public void setFrom_user_avatar(String from_user_avatar) {
        this.from_user_avatar = from_user_avatar;
    }

    public int getFrom_user_type() {
        return from_user_type;
    }

    public void setFrom_user_type(int from_user_type) {
        this.from_user_type = from_user_type;
    }

    public String getMomentData() {
        return momentData;
    }

    public void setMomentData(String momentData) {
        this.momentData = momentData;
    }

    public boolean getIsUnReadFailedMsg() {
        return isUnReadFailedMsg;
    }

    public void setIsUnReadFailedMsg(boolean isUnReadFailedMsg) {
        this.isUnReadFailedMsg = isUnReadFailedMsg;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a field added or moved on only one side shifts every later read. Example: for a
     * null id the marker reads 0 and no long is consumed, so the next readInt yields type.
     */
    protected CommunityMessage(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        type = in.readInt();
        operationType = in.readInt();
        content = in.readString();
        created = in.readLong();
        from_user_id = in.readLong();
        from_user_nick_name = in.readString();
        from_user_avatar = in.readString();
        from_user_type = in.readInt();
        momentData = in.readString();
        // Any non-zero byte decodes as true, while writeToParcel only ever writes 0 or 1.
        isUnReadFailedMsg = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker 1 is followed by the long value and marker 0 by nothing, which is how the reader
        // knows whether to consume a long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(type);
        dest.writeInt(operationType);
        dest.writeString(content);
        dest.writeLong(created);
        dest.writeLong(from_user_id);
        dest.writeString(from_user_nick_name);
        dest.writeString(from_user_avatar);
        dest.writeInt(from_user_type);
        dest.writeString(momentData);
        dest.writeByte((byte) (isUnReadFailedMsg ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling. newArray only
     * allocates an array of the requested size filled with nulls.
     */
    public static final Creator<CommunityMessage> CREATOR = new Creator<CommunityMessage>() {
        @Override
        public CommunityMessage createFromParcel(Parcel in) {
            return new CommunityMessage(in);
        }

        @Override
        public CommunityMessage[] newArray(int size) {
            return new CommunityMessage[size];
        }
    };

}
