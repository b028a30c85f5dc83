/*
 * A Parcelable value holder with one constructor for code and one for the Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order and types; reordering one side only
 * would put, for example, the thumbnail into url.
 */
package com.syralia.cca.comp.base.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a post: its url, thumbnail url and size in pixels.
 */
public class Image implements Parcelable {

    private String url;
    private String thumbnail;
    private int width;
    private int height;

    public Image() {
    }

    /**
     * The arguments run width, height, thumbnail, url, unlike the field order, so callers must
     * pass the two strings in this order or they are swapped.
     */
    public Image(int width, int height, String thumbnail, String url) {
        this.width = width;
        this.height = height;
        this.thumbnail = thumbnail;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url, thumbnail, width, height; the Parcel constructor reads them back in exactly
        // this order.
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Image(Parcel in) {
        this.url = in.readString();
        this.thumbnail = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android rebuilds Image from a parcel through this public static field named CREATOR;
     * renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
