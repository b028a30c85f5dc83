/*
 * Holds one notice, one private message or one group message, plus a separate int type, so that it
 * can be passed between Android components as a Parcelable. The is* checks test which field is
 * non-null and never read the type field. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: notice, message, groupMessage, type.
 */
package com.syralia.cca.comp.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.Notice;

/**
 *  Notice 和 Message 的封装
 */
public class Envelope implements Parcelable {

    /**
     * Values meant for the type field; nothing in this class checks them against the fields that
     * are set.
     */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_NOTICE = 2;

    private Notice notice;
    private UserMessage message;
    private GroupMessage groupMessage;

    private int type;

    public boolean isPrivateMessage() {
        return message != null;
    }

    public boolean isGroupMessage() {
        return groupMessage != null;
    }

    /**
     * True for either kind of message, private or group.
     */
    public boolean isMessage() {
        return message != null || groupMessage != null;
    }

    public boolean isNotice() {
        return notice != null;
    }

    public Envelope() {
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public UserMessage getMessage() {
        return message;
    }

    public void setMessage(UserMessage message) {
        this.message = message;
    }

    public GroupMessage getGroupMessage() {
        return groupMessage;
    }

    public void setGroupMessage(GroupMessage groupMessage) {
        this.groupMessage = groupMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Serializes the whole envelope, including nested messages, to JSON.
        return JsonUtil.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in Envelope(Parcel); changing one without the
        // other shifts every field.
        dest.writeParcelable(this.notice, flags);
        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.groupMessage, flags);
        dest.writeInt(this.type);
    }

    protected Envelope(Parcel in) {
        // Each read uses the class loader of its declared type, so the nested Parcelable can be
        // rebuilt.
        this.notice = in.readParcelable(Notice.class.getClassLoader());
        this.message = in.readParcelable(UserMessage.class.getClassLoader());
        this.groupMessage = in.readParcelable(GroupMessage.class.getClassLoader());
        this.type = in.readInt();
    }

    /**
     * The Parcelable framework uses this to rebuild envelopes from a Parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<Envelope> CREATOR = new Parcelable.Creator<Envelope>() {
        @Override
        public Envelope createFromParcel(Parcel source) {
            return new Envelope(source);
        }

        @Override
        public Envelope[] newArray(int size) {
            return new Envelope[size];
        }
    };

    public static Creator<Envelope> getCREATOR() {
        return CREATOR;
    }
}
