package com.syralia.cca.lib.message.bean.message;

import android.os.Parcel;

/**
 * A video: duration in seconds, size in pixels and an inline thumbnail.
 */
public class VideoMessage extends AttachmentMessage {
    private int duration;
    private int width;
    private int height;
    private byte[] thumbnail;
    private String thumbnailPath;

    public VideoMessage() {
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByteArray(this.thumbnail);
        dest.writeString(this.thumbnailPath);
    }

    protected VideoMessage(Parcel in) {
        super(in);
        this.duration = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumbnail = in.createByteArray();
        this.thumbnailPath = in.readString();
    }

    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {
        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };
}
