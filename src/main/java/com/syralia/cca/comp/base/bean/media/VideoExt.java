/*
 * Extends the parcelable Video with a local path, a fixed flag and an operate code, all copied
 * through a Parcel after the parent's fields. The Parcel constructor reads path, fixed and operate
 * in exactly the order writeToParcel writes them; reordering either side shifts every later read.
 */
package com.syralia.cca.comp.base.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoExt extends Video {

    /**
     * Defaults to false until setFixed is called.
     */
    private boolean fixed;

    /**
     * 视频在本地的路径
     */
    private String path;

    /**
     * 默认没有任何的操作
     */
    public static final int OPERATE_DEFAULT = 0;
    /**
     * 显示控制按钮
     */
    public static final int OPERATE_SHOW_CONTROL = 1;

    /**
     * 对视频额外的操作
     */
    private int operate = OPERATE_DEFAULT;

    public VideoExt() {
        super();
    }

    public int getOperate() {
        return operate;
    }

    public String getPath() {
        return path;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.path);
        // The boolean is stored as one byte, 1 or 0; the constructor turns any nonzero byte back
        // into true.
        dest.writeByte(this.fixed ? (byte) 1 : (byte) 0);
        // Any int is written and read back as is; nothing limits operate to the two constants
        // above.
        dest.writeInt(this.operate);
    }

    protected VideoExt(Parcel in) {
        super(in);
        this.path = in.readString();
        this.fixed = in.readByte() != 0;
        this.operate = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VideoExt> CREATOR = new Parcelable.Creator<VideoExt>() {
        @Override
        public VideoExt createFromParcel(Parcel source) {
            return new VideoExt(source);
        }

        @Override
        public VideoExt[] newArray(int size) {
            return new VideoExt[size];
        }
    };
}
