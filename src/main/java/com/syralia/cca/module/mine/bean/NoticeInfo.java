/*
 * Holds six notification switches, split between foreground and background delivery plus a detail
 * flag. It moves them between components as a Parcel or duplicates them through copy. Every field
 * is a boolean, so a shallow clone already yields an independent copy.
 */
package com.syralia.cca.module.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知提醒的设置信息
 */
public class NoticeInfo implements Parcelable, Cloneable {
    // 前台通知是否震动
    public boolean isFrontVibrator;
    // 前台通知是否声音
    public boolean isFrontVoice;
    // 后台是否启用通知
    public boolean isBackEnable;
    // 后台通知是否震动
    public boolean isBackVibrator;
    // 后台通知是否声音
    public boolean isBackVoice;
    // 通知显示细节
    public boolean isShowDetail;

    public NoticeInfo() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Uses clone; if that throws, the six-argument constructor rebuilds an equal object, so
     * callers always get a separate instance.
     */
    public NoticeInfo copy() {
        try {
            return (NoticeInfo) clone();
        } catch (CloneNotSupportedException e) {
            return new NoticeInfo(isFrontVibrator, isFrontVoice, isBackEnable, isBackVibrator, isBackVoice, isShowDetail);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte, 1 for true. The order here must equal the read order in the
        // Parcel constructor, or values land in the wrong fields.
        dest.writeByte((byte) (this.isFrontVibrator ? 1 : 0));
        dest.writeByte((byte) (this.isFrontVoice ? 1 : 0));
        dest.writeByte((byte) (this.isBackEnable ? 1 : 0));
        dest.writeByte((byte) (this.isBackVibrator ? 1 : 0));
        dest.writeByte((byte) (this.isBackVoice ? 1 : 0));
        dest.writeByte((byte) (this.isShowDetail ? 1 : 0));
    }

    public NoticeInfo(boolean isFrontVibrator, boolean isFrontVoice, boolean isBackEnable, boolean isBackVibrator, boolean isBackVoice, boolean isShowDetail) {
        this.isFrontVibrator = isFrontVibrator;
        this.isFrontVoice = isFrontVoice;
        this.isBackEnable = isBackEnable;
        this.isBackVibrator = isBackVibrator;
        this.isBackVoice = isBackVoice;
        this.isShowDetail = isShowDetail;
    }

    protected NoticeInfo(Parcel in) {
        // Any nonzero byte reads as true.
        this.isFrontVibrator = in.readByte() != 0;
        this.isFrontVoice = in.readByte() != 0;
        this.isBackEnable = in.readByte() != 0;
        this.isBackVibrator = in.readByte() != 0;
        this.isBackVoice = in.readByte() != 0;
        this.isShowDetail = in.readByte() != 0;
    }

    /**
     * Parcel readers find this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<NoticeInfo> CREATOR = new Parcelable.Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel source) {
            return new NoticeInfo(source);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };
}
