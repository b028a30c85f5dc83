/*
 * Parcelable record pairing a Moment with its id, creation time and a mentioned-me flag. Gson maps
 * the JSON key mentioned_me onto mentionedMe. The only constructor reads from a Parcel, and the
 * CREATOR uses it. writeToParcel writes the fields in the order that constructor reads them: id,
 * created, the flag, then the moment.
 */
package com.syralia.cca.module.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.bean.Moment;

public class MomentMachine implements Parcelable {
    private long id;

    private long created;
    /**
     * Without this annotation, Gson would look for a JSON key named mentionedMe instead of
     * mentioned_me.
     */
    @SerializedName("mentioned_me")
    private boolean mentionedMe;

    private Moment moment;

    public long getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public Moment getMoment() {
        return moment;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }

    protected MomentMachine(Parcel in) {
        this.id = in.readLong();
        this.created = in.readLong();
        // The flag travels as one byte; any non-zero value reads back as true.
        this.mentionedMe = in.readByte() != 0;
        // The Moment is written last, so it must be read last; its class loader lets
        // readParcelable find its creator.
        this.moment = in.readParcelable(Moment.class.getClassLoader());
    }

    public static final Creator<MomentMachine> CREATOR = new Creator<MomentMachine>() {
        @Override
        public MomentMachine createFromParcel(Parcel source) {
            return new MomentMachine(source);
        }

        @Override
        public MomentMachine[] newArray(int size) {
            return new MomentMachine[size];
        }
    };

    public boolean isMentionedMe() {
        return mentionedMe;
    }

    public void setMentionedMe(boolean mentionedMe) {
        this.mentionedMe = mentionedMe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.created);
        dest.writeByte(this.mentionedMe ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.moment, flags);
    }
}
