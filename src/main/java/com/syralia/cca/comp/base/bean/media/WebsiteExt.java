/*
 * Gives the parcelable Website an extra local path. The parent's fields go first and path follows,
 * in both writeToParcel and the Parcel constructor; reading in any other order would misalign the
 * values.
 */
package com.syralia.cca.comp.base.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

public class WebsiteExt extends Website {

    /**
     * 本地路径
     */
    private String path;

    public WebsiteExt() {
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

    protected WebsiteExt(Parcel in) {
        super(in);
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor;
     * newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<WebsiteExt> CREATOR = new Parcelable.Creator<WebsiteExt>() {
        @Override
        public WebsiteExt createFromParcel(Parcel source) {
            return new WebsiteExt(source);
        }

        @Override
        public WebsiteExt[] newArray(int size) {
            return new WebsiteExt[size];
        }
    };
}
