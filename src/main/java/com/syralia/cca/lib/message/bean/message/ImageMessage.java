package com.syralia.cca.lib.message.bean.message;

import android.os.Parcel;

/**
 * A picture: its size in pixels, the original's url and local path, and an inline thumbnail.
 */
public class ImageMessage extends AttachmentMessage {
    private int width;
    private int height;
    private String original;
    private String originalPath;
    private byte[] thumbnail;
    private String thumbnailPath;
    private String fileName;

    public ImageMessage() {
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

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.original);
        dest.writeString(this.originalPath);
        dest.writeByteArray(this.thumbnail);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.fileName);
    }

    protected ImageMessage(Parcel in) {
        super(in);
        this.width = in.readInt();
        this.height = in.readInt();
        this.original = in.readString();
        this.originalPath = in.readString();
        this.thumbnail = in.createByteArray();
        this.thumbnailPath = in.readString();
        this.fileName = in.readString();
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
