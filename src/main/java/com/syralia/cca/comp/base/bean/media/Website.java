/*
 * A Parcelable value holder for a shared page, filled through its setters since it has no
 * constructor taking values. writeToParcel writes url, title, image and the Parcel constructor
 * reads them in the same order; changing one without the other swaps the strings.
 */
package com.syralia.cca.comp.base.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page shared in a post: its url, title and preview image.
 */
public class Website implements Parcelable {

    private String url;
    private String title;
    private String image;

    public Website() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.image);
    }

    /**
     * Must read the three strings in the order writeToParcel writes them.
     */
    protected Website(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds Website from a parcel through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<Website> CREATOR = new Parcelable.Creator<Website>() {
        @Override
        public Website createFromParcel(Parcel source) {
            return new Website(source);
        }

        @Override
        public Website[] newArray(int size) {
            return new Website[size];
        }
    };
}
