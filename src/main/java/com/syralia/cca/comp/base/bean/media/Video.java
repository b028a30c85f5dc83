/*
 * A Parcelable value holder for a post's video that can also be turned into a VideoExt for
 * playback. The parcel layout is url, image, width, height, size as a long, duration as an int;
 * writeToParcel and the Parcel constructor must agree on this order and on the types, since a long
 * read as an int shifts every later field.
 */
package com.syralia.cca.comp.base.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of a post: its url, cover image, size in pixels, file size in bytes and duration.
 */
public class Video implements Parcelable {

    private String url;
    private String image;
    private int width;
    private int height;
    private long size;
    private int duration;

    public Video() {
    }

    /**
     * The argument order is image then url, the reverse of the parcel order, so callers must not
     * swap the two strings.
     */
    public Video(String image, String url, int width, int height, long size, int duration) {
        this.image = image;
        this.url = url;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
    }

    /**
     * A VideoExt carrying this video's url, cover, size and duration (no local path, default
     * operate), as the players take it.
     */
    public static VideoExt toVideoExt(Video video) {
        // Each field is copied one by one through the VideoExt setters; a null video throws
        // NullPointerException at the first read.
        VideoExt ext = new VideoExt();
        ext.setUrl(video.url);
        ext.setImage(video.image);
        ext.setWidth(video.width);
        ext.setHeight(video.height);
        ext.setSize(video.size);
        ext.setDuration(video.duration);
        return ext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * size is written with writeLong and duration with writeInt, matching the field types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeInt(this.duration);
    }

    /**
     * Reads in the same order and with the same types as writeToParcel; a field added to one side
     * must be added at the same place on the other.
     */
    protected Video(Parcel in) {
        this.url = in.readString();
        this.image = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.duration = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android rebuilds Video from a parcel through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
