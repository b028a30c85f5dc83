/*
 * Holds one share channel's five strings, passes them between components as a Parcelable and
 * copies them with clone. Every field is public and null until set.
 */
package com.syralia.cca.module.base.bean.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What one share channel sends: the link, its title, description or text, and picture.
 */
public class ShareData implements Parcelable, Cloneable {

    public String url;
    public String title;
    public String desc;
    public String content;
    public String img;

    public ShareData() {
    }

    /** The description, or the text when there is no description. */
    public String getDescOrContent() {
        // TextUtils.isEmpty counts both null and "" as empty, so desc "" with content "hi" gives
        // "hi".
        return TextUtils.isEmpty(desc) ? content : desc;
    }

    @Override
    public ShareData clone() {
        try {
            // Object.clone copies the five references. Strings cannot change, so reassigning the
            // copy's fields leaves the original alone.
            return (ShareData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ShareData(Parcel), or fields come back in
        // the wrong places.
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(content);
        dest.writeString(img);
    }

    protected ShareData(Parcel in) {
        url = in.readString();
        title = in.readString();
        desc = in.readString();
        content = in.readString();
        img = in.readString();
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
