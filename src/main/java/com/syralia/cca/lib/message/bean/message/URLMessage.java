package com.syralia.cca.lib.message.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.lib.base.logging.JsonUtil;

/**
 * A link with title, description and picture (chat type 10). type: 1 business card
 * (URLCardExtra), 2 shared article (URLArticleShareExtra), 3 gift, 4 topic (WowTopicExtra), 5 news,
 * 6 event, 7 business (BusinessInfoExtra); extra holds that JSON as UTF-8 bytes.
 */
public class URLMessage implements Parcelable {
    private int type;
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private byte[] image;
    private String imagePath;
    private byte[] extra;

    public URLMessage() {
    }

    public URLMessage(String title, String description, String url, String imagePath) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imagePath = imagePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setExtra(String extra) {
        this.extra = extra == null ? null : extra.getBytes();
    }

    /**
     * Stores the given extra object as its JSON.
     */
    public void setExtra(Object extra) {
        this.extra = extra == null ? null : JsonUtil.toJson(extra).getBytes();
    }

    /**
     * The extra parsed as the given class, or null when there is none.
     */
    public <T> T getExtra(Class<T> cls) {
        return extra == null ? null : JsonUtil.fromJson(new String(extra), cls);
    }

    public boolean isCard() {
        return type == 1;
    }

    public boolean isArticleShare() {
        return type == 2;
    }

    public boolean isWowTopic() {
        return type == 4;
    }

    public boolean isCcaBusiness() {
        return type == 7;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeByteArray(this.image);
        dest.writeString(this.imagePath);
        dest.writeByteArray(this.extra);
    }

    protected URLMessage(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.image = in.createByteArray();
        this.imagePath = in.readString();
        this.extra = in.createByteArray();
    }

    public static final Creator<URLMessage> CREATOR = new Creator<URLMessage>() {
        @Override
        public URLMessage createFromParcel(Parcel source) {
            return new URLMessage(source);
        }

        @Override
        public URLMessage[] newArray(int size) {
            return new URLMessage[size];
        }
    };
}
