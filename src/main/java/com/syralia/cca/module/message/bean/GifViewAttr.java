/*
 * Carries display attributes for a GIF view across Android components as a Parcelable. These are
 * the width, height, an optional point, and either an image message or an emoji message. Each
 * public constructor fills one message and leaves the other null, and the point is set separately
 * through setPoint.
 */
package com.syralia.cca.module.message.bean;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;

public class GifViewAttr implements Parcelable {

    private Point       point;

    private int width, height;

    private ImageMessage message;

    private EmojiMessage emojiMessage;

    public EmojiMessage getEmojiMessage() {
        return emojiMessage;
    }

    public GifViewAttr(int width, int height, ImageMessage message) {
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public GifViewAttr(int width, int height, EmojiMessage emojiMessage) {
        this.width = width;
        this.height = height;
        this.emojiMessage = emojiMessage;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns null when the object was built with the emoji-message constructor.
     */
    public ImageMessage getMessage() {
        return message;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's reads. Null point or message values
        // are written as null markers, so unset fields come back null.
        dest.writeParcelable(this.point, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.emojiMessage, flags);
    }

    /**
     * Each nested Parcelable is read with its own class's loader so the right type is rebuilt.
     */
    public GifViewAttr(Parcel in) {
        this.point = in.readParcelable(Point.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.message = in.readParcelable(ImageMessage.class.getClassLoader());
        this.emojiMessage = in.readParcelable(EmojiMessage.class.getClassLoader());
    }

    public static final Parcelable.Creator<GifViewAttr> CREATOR = new Parcelable.Creator<GifViewAttr>() {
        @Override
        public GifViewAttr createFromParcel(Parcel source) {
            return new GifViewAttr(source);
        }

        @Override
        public GifViewAttr[] newArray(int size) {
            return new GifViewAttr[size];
        }
    };
}
