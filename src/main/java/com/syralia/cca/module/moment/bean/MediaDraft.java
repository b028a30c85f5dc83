/*
 * Parcelable media descriptor marked @Deprecated. It holds local paths and URI strings, dimensions
 * and cloud URLs. Static converters map between it and MediaBean, one item or a whole list at a
 * time. equals and hashCode cover all twelve fields. writeToParcel and the Parcel constructor keep
 * one shared field order, so an instance survives passing through a Parcel.
 */
package com.syralia.cca.module.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syralia.cca.comp.base.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

@Deprecated
public class MediaDraft implements Parcelable {
    public long id;
    public String title;
    public String mimeType;
    public long size;
    public long duration;
    public String path;
    public String uriString;
    public String thumbnailPath;
    // 视频宽度
    public int width;
    // 视频高度
    public int height;
    // 云端地址
    public String url;
    public String thumbnailUrl;
    public MediaDraft() {
    }

    /**
     * Ten fields are copied. url and thumbnailUrl have no counterpart here, so a draft that goes
     * to MediaBean and back comes back with both as null.
     */
    public static MediaBean convert(MediaDraft mediaDraft) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.id = mediaDraft.id;
        mediaBean.path = mediaDraft.path;
        mediaBean.uriStr = mediaDraft.uriString;
        mediaBean.thumbnailPath = mediaDraft.thumbnailPath;
        mediaBean.mimeType = mediaDraft.mimeType;
        mediaBean.title = mediaDraft.title;
        mediaBean.size = mediaDraft.size;
        mediaBean.duration = mediaDraft.duration;
        mediaBean.width = mediaDraft.width;
        mediaBean.height = mediaDraft.height;
        return mediaBean;
    }

    /**
     * A draft is kept when its path names an existing file, or else when its uriString is
     * non-empty. For example, a draft whose file was deleted and whose uriString is empty is
     * dropped. A null or empty input gives an empty list, never null.
     */
    public static ArrayList<MediaBean> convert2Bean(ArrayList<MediaDraft> mediaDrafts) {
        ArrayList<MediaBean> list = new ArrayList<>();
        if (mediaDrafts != null && mediaDrafts.size() > 0) {
            for (MediaDraft mediaDraft : mediaDrafts) {
                if (!TextUtils.isEmpty(mediaDraft.path) && new File(mediaDraft.path).exists()) {
                    list.add(convert(mediaDraft));
                } else if (!TextUtils.isEmpty(mediaDraft.uriString)) {
                    list.add(convert(mediaDraft));
                }
            }
        }
        return list;
    }

    /**
     * Unlike convert2Bean, nothing is filtered here: each bean is converted in order. A null or
     * empty input returns an empty list.
     */
    public static ArrayList<MediaDraft> convert2Draft(ArrayList<MediaBean> mediaDrafts) {
        ArrayList<MediaDraft> list = new ArrayList<>();
        if (mediaDrafts != null && mediaDrafts.size() > 0) {
            for (MediaBean mediaBean : mediaDrafts) {
                list.add(convert(mediaBean));
            }
        }
        return list;
    }

    public static MediaDraft convert(MediaBean mediaBean) {
        MediaDraft mediaDraft = new MediaDraft();
        mediaDraft.id = mediaBean.id;
        mediaDraft.path = mediaBean.path;
        mediaDraft.uriString = mediaBean.uriStr;
        mediaDraft.thumbnailPath = mediaBean.thumbnailPath;
        mediaDraft.mimeType = mediaBean.mimeType;
        mediaDraft.title = mediaBean.title;
        mediaDraft.size = mediaBean.size;
        mediaDraft.duration = mediaBean.duration;
        mediaDraft.width = mediaBean.width;
        mediaDraft.height = mediaBean.height;
        return mediaDraft;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check makes a subclass instance never equal to a plain MediaDraft.
        if (o == null || MediaDraft.class != o.getClass()) return false;
        MediaDraft medias = (MediaDraft) o;
        // Every field is compared: the primitives with ==, and the strings null-safely through
        // Objects.equals.
        return id == medias.id && size == medias.size && duration == medias.duration && width == medias.width && height == medias.height && Objects.equals(title, medias.title) && Objects.equals(mimeType, medias.mimeType) && Objects.equals(path, medias.path) && Objects.equals(uriString, medias.uriString) && Objects.equals(thumbnailPath, medias.thumbnailPath) && Objects.equals(url, medias.url) && Objects.equals(thumbnailUrl, medias.thumbnailUrl);
    }

    @Override
    public int hashCode() {
        // The same twelve fields as equals, so equal drafts always give equal hashes.
        return Objects.hash(id, title, mimeType, size, duration, path, uriString, thumbnailPath, width, height, url, thumbnailUrl);
    }

    /**
     * The read order must match writeToParcel field by field: long, two Strings, two longs, three
     * Strings, two ints, then two Strings.
     */
    protected MediaDraft(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.path = in.readString();
        this.uriString = in.readString();
        this.thumbnailPath = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.thumbnailUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeString(this.path);
        dest.writeString(this.uriString);
        dest.writeString(this.thumbnailPath);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.thumbnailUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaDraft> CREATOR = new Creator<MediaDraft>() {
        @Override
        public MediaDraft createFromParcel(Parcel source) {
            return new MediaDraft(source);
        }

        @Override
        public MediaDraft[] newArray(int size) {
            return new MediaDraft[size];
        }
    };


}
