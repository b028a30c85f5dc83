/*
 * Represents one comment on, or like of, a moment or community post. It records who sent it, which
 * post and owner it concerns, an unread total, a fresh flag, and an optional comment extra. Plain
 * accessors fill the fields, and isSecretFriend reads the sender type. writeToParcel and the
 * Parcel constructor share one field order, with the extra written last as a nested Parcelable.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Someone commented on (type 1) or liked (type 2) a moment or community post; total is the count
 * of unread notices, fresh marks a new one.
 */
public class NewMomentNotice implements Parcelable {
    private int total;
    private int type;
    private long messageId;
    private long timestamp;
    private String momentId;
    private String momentOwner;
    private String fromUserId;
    private String fromUserNickname;
    private String fromUserAvatar;
    private int fromUserType;
    private boolean fresh;
    /**
     * May be null, in which case writeParcelable records null and readParcelable returns null for
     * it.
     */
    private NewMomentNoticeCommentExtra extra;

    /**
     * Leaves counts and ids at zero, strings and extra null and fresh false until setters fill
     * them.
     */
    public NewMomentNotice() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getMomentOwner() {
        return momentOwner;
    }

    public void setMomentOwner(String momentOwner) {
        this.momentOwner = momentOwner;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public int getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public boolean isFresh() {
        return fresh;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public NewMomentNoticeCommentExtra getExtra() {
        return extra;
    }

    public void setExtra(NewMomentNoticeCommentExtra extra) {
        this.extra = extra;
    }

    /**
     * Sender type 2 is a secret friend, as for chat messages.
     */
    public boolean isSecretFriend() {
        // Only the value 2 counts, so the default 0 and any other sender type give false.
        return 2 == fromUserType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the parcelled order, and the Parcel constructor reads the same fields in the
        // same order. Put any new field at the same place in both.
        dest.writeInt(this.total);
        dest.writeInt(this.type);
        dest.writeLong(this.messageId);
        dest.writeLong(this.timestamp);
        dest.writeString(this.momentId);
        dest.writeString(this.momentOwner);
        dest.writeString(this.fromUserId);
        dest.writeString(this.fromUserNickname);
        dest.writeString(this.fromUserAvatar);
        dest.writeInt(this.fromUserType);
        // fresh travels as a byte, 1 or 0, and the reader takes any nonzero byte as true.
        dest.writeByte(this.fresh ? (byte) 1 : (byte) 0);
        // Writes the extra's class name ahead of its fields, so the reader can find its CREATOR.
        dest.writeParcelable(this.extra, flags);
    }

    /**
     * CREATOR calls this. It mirrors writeToParcel, reading total first and the nested extra last.
     */
    protected NewMomentNotice(Parcel in) {
        this.total = in.readInt();
        this.type = in.readInt();
        this.messageId = in.readLong();
        this.timestamp = in.readLong();
        this.momentId = in.readString();
        this.momentOwner = in.readString();
        this.fromUserId = in.readString();
        this.fromUserNickname = in.readString();
        this.fromUserAvatar = in.readString();
        this.fromUserType = in.readInt();
        this.fresh = in.readByte() != 0;
        // The class loader resolves the class name that writeParcelable stored.
        this.extra = in.readParcelable(NewMomentNoticeCommentExtra.class.getClassLoader());
    }

    /**
     * Lets the framework rebuild notices from a Parcel and size arrays of them.
     */
    public static final Creator<NewMomentNotice> CREATOR = new Creator<NewMomentNotice>() {
        @Override
        public NewMomentNotice createFromParcel(Parcel source) {
            return new NewMomentNotice(source);
        }

        @Override
        public NewMomentNotice[] newArray(int size) {
            return new NewMomentNotice[size];
        }
    };
}
