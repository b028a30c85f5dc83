/*
 * Holds one moment record and makes it Parcelable. The record covers its row and moment ids, the
 * user id, type, text, an extra string, image count, location string, mood, status, visibility and
 * creation time. writeToParcel emits a presence byte for the nullable id, then every other field
 * in one fixed order. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineMoment implements Parcelable {

    /**
     * Boxed and nullable. The parcel code encodes it with a leading 0/1 byte.
     */
    private Long id;
    private String momentId;
    private String userId;
    private int type;
    private String content;
    /**
     * Kept as a raw string, like location, whereas Moment holds its extra and location as parsed
     * objects.
     */
    private String extra;
    private int imageCount;
    private String location;
    private int mood;
    private int status;
    private int visibility;
    private long created;

    public MineMoment() {
    }

    /**
     * Twelve positional parameters in declaration order. The run of ints imageCount, mood, status
     * and visibility, with location between, makes a swap easy to miss.
     */
    public MineMoment(Long id, String momentId, String userId, int type, String content, String extra, int imageCount, String location, int mood, int status, int visibility, long created) {
        this.id = id;
        this.momentId = momentId;
        this.userId = userId;
        this.type = type;
        this.content = content;
        this.extra = extra;
        this.imageCount = imageCount;
        this.location = location;
        this.mood = mood;
        this.status = status;
        this.visibility = visibility;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * Mirrors writeToParcel exactly. If the marker byte is 0 no long is consumed, so momentId is
     * the next value read.
     */
    protected MineMoment(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        momentId = in.readString();
        userId = in.readString();
        type = in.readInt();
        content = in.readString();
        extra = in.readString();
        imageCount = in.readInt();
        location = in.readString();
        mood = in.readInt();
        status = in.readInt();
        visibility = in.readInt();
        created = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only marker 0. Otherwise marker 1 is followed by the long, and the
        // reader relies on this to decide whether to consume a long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(momentId);
        dest.writeString(userId);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(extra);
        dest.writeInt(imageCount);
        dest.writeString(location);
        dest.writeInt(mood);
        dest.writeInt(status);
        dest.writeInt(visibility);
        dest.writeLong(created);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform when a MineMoment is read from a Parcel. createFromParcel delegates to
     * the protected constructor.
     */
    public static final Creator<MineMoment> CREATOR = new Creator<MineMoment>() {
        @Override
        public MineMoment createFromParcel(Parcel in) {
            return new MineMoment(in);
        }

        @Override
        public MineMoment[] newArray(int size) {
            return new MineMoment[size];
        }
    };

}
