/*
 * Describes one media item (id, MIME type, URI, size, duration, paths, pixel size, selection
 * flags) and passes between components as a Parcelable. Its constructors fill it from a content
 * URI, from MediaStore cursor columns or from explicit values. equals decides identity from id,
 * url, path or URI.
 */
package com.syralia.cca.comp.base.bean;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Objects;

public class MediaBean implements Parcelable {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOGETHER = 1;
    public static final int TYPE_SAME = 2;

    public int videoType;
    public long id;
    public String title;
    public String mimeType;
    public String uriStr;
    public long size;
    public long duration;
    public boolean isSelected;
    public boolean isChecked;
    //缩略图地址
    public String thumbnailPath;
    public String path;
    public String originalPath;
    public int width;
    public int height;
    public boolean sendByOrigin;
    public String url;
    public String thumbnailUrl;

    /**
     * Android calls this to rebuild beans from a Parcel; it reads through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel parcel) {
            return new MediaBean(parcel);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later field.
     */
    protected MediaBean(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.mimeType = in.readString();
        this.uriStr = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.thumbnailPath = in.readString();
        this.path = in.readString();
        this.originalPath = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.sendByOrigin = in.readByte() != 0;
        this.url = in.readString();
        this.thumbnailUrl = in.readString();
        videoType = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
    }

    public MediaBean() {
    }

    /**
     * Sets only the URI string, MIME type, path and videoType. A null uri leaves uriStr null, and
     * id stays 0, not -1.
     */
    public static MediaBean buildTheSameResult(Uri uri, String mimeType, String path, int videoType) {
        MediaBean media = new MediaBean();
        if (uri != null) {
            media.uriStr = uri.toString();
        }
        media.mimeType = mimeType;
        media.path = path;
        media.videoType = videoType;
        return media;
    }

    /**
     * uri must be non-null. id starts at -1 and is replaced only for content URIs whose last
     * segment, once decoded and split on ':', ends in digits. A last segment "video%3A941" decodes
     * to "video:941" and gives id 941, while "abc" leaves -1.
     */
    public MediaBean(String mimeType, Uri uri, long duration) {
        this.mimeType = mimeType;
        this.uriStr = uri.toString();
        this.duration = duration;

        this.id = -1;
        // content://media/external/video/media/941
        String scheme = uri.getScheme();
        // content
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] temp = uri.toString().split("/");
            String[] temp1 = Uri.decode(temp[temp.length - 1]).split(":");
            String t = temp1[temp1.length - 1];
            if (t.matches("[0-9]+")) {
                this.id = Long.parseLong(temp1[temp1.length - 1]);
            }
        }

    }

    public MediaBean(long id, String title, String mimeType, Uri uri, long size, long duration) {
        this.id = id;
        this.title = title;
        this.mimeType = mimeType;
        this.uriStr = uri.toString();
        this.size = size;
        this.duration = duration;
    }

    /**
     * The URI is rebuilt from id under the images, video or general files collection, chosen by
     * MIME prefix. For example, an "image/png" with id 12 gets the images content URI with "/12"
     * appended. mimeType must be non-null.
     */
    public MediaBean(long id, String title, String mimeType, long size, long duration) {
        this.id = id;
        this.title = title;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;

        Uri contentUri;
        if (mimeType.startsWith("image")) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.startsWith("video")) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }

        this.uriStr = ContentUris.withAppendedId(
                contentUri,
                id
        ).toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || MediaBean.class != obj.getClass()) {
            return false;
        }

        MediaBean object = (MediaBean) obj;

        // Two items match on any of: the same id when it is 0 or more, the same non-empty url, the
        // same non-empty path, or the same non-empty uriStr when at least one side has id -1. So
        // ids 5 and 7 with one uriStr differ, but ids -1 and 7 with that uriStr are equal.
        return (id > -1 && id == object.id)
                || (!TextUtils.isEmpty(url) && Objects.equals(url, object.url))
                || (!TextUtils.isEmpty(path) && Objects.equals(path, object.path))
                || ((!TextUtils.isEmpty(uriStr) && Objects.equals(uriStr, object.uriStr)) && (id == -1 || object.id == -1));
    }

    public static MediaBean valueOf(Cursor cursor) {

        // Goes through the id-based constructor, so uriStr is built from _ID and the MIME type
        // rather than read from a column.
        return new MediaBean(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as one byte each, 1 or 0, which the reader turns back with != 0.
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeString(mimeType);
        parcel.writeString(uriStr);
        parcel.writeLong(size);
        parcel.writeLong(duration);
        parcel.writeString(thumbnailPath);
        parcel.writeString(path);
        parcel.writeString(originalPath);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeByte((byte) (sendByOrigin ? 1 : 0));
        parcel.writeString(url);
        parcel.writeString(thumbnailUrl);
        parcel.writeInt(videoType);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (isChecked ? 1 : 0));
    }

    public boolean isImage() {
        return mimeType.startsWith("image");
    }

    public boolean isGif() {
        // The GIF test ignores case, while isImage and isVideo match lowercase prefixes only. All
        // three need a non-null mimeType.
        return mimeType.equalsIgnoreCase("image/gif");
    }

    public boolean isVideo() {
        return mimeType.startsWith("video");
    }

    public Uri getUri() {
        // Null and empty uriStr both give a null Uri.
        return !TextUtils.isEmpty(uriStr) ? Uri.parse(uriStr) : null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
