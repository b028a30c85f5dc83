package com.syralia.cca.lib.message.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat message whose content is a file: id, MIME type, size in bytes, md5 and the uploaded url,
 * plus the local path. A file under MAX_TRANSPORT_SIZE may travel inside the message itself.
 */
public class AttachmentMessage implements Parcelable {
    /**
     * Largest file (bytes) sent inside a socket message instead of being uploaded.
     */
    public static final int MAX_TRANSPORT_SIZE = 100 * 1024;

    private String id;
    private String contentType;
    private int size;
    private String md5;
    private String url;
    private String path;
    private int sortIndex;

    public AttachmentMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isLessThanMaxTransportLimit() {
        return size < MAX_TRANSPORT_SIZE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the common fields; subclasses that travel in a Parcel add theirs after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.contentType);
        dest.writeInt(this.size);
        dest.writeString(this.md5);
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeInt(this.sortIndex);
    }

    protected AttachmentMessage(Parcel in) {
        this.id = in.readString();
        this.contentType = in.readString();
        this.size = in.readInt();
        this.md5 = in.readString();
        this.url = in.readString();
        this.path = in.readString();
        this.sortIndex = in.readInt();
    }
}
