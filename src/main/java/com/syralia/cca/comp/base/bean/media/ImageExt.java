/*
 * Adds a local file path to the parcelable Image and carries it through a Parcel after the
 * parent's own fields. writeToParcel writes the parent first and path last, and the Parcel
 * constructor reads them in that same order, so both sides must change together.
 */
package com.syralia.cca.comp.base.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageExt extends Image {


    /**
     * 图片在本地的路径
     */
    private String path;

    public ImageExt() {
        super();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.path);
    }

    /**
     * path may be null; readString gives back null when null was written.
     */
    protected ImageExt(Parcel in) {
        super(in);
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ImageExt> CREATOR = new Parcelable.Creator<ImageExt>() {
        @Override
        public ImageExt createFromParcel(Parcel source) {
            return new ImageExt(source);
        }

        @Override
        public ImageExt[] newArray(int size) {
            return new ImageExt[size];
        }
    };
}
