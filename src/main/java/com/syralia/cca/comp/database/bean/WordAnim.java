/*
 * Describes a resource matched against a keyword: the keyword, the resource URL and id, a match
 * mode, a deleted flag and a nullable local key. It can be filled from JSON, where resourceId
 * comes under "id", keyword under "keyWord" and isDeleted under "deleted". It also travels as a
 * Parcelable whose reader and writer share one field order.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordAnim implements Parcelable {

    /**
     * The two values for matchMode; isFullMatch tests only for FULL_MATCH_MODE.
     */
    public static final int HALF_MATCH_MODE = 0;
    public static final int FULL_MATCH_MODE = 1;

    /**
     * Nullable local key, separate from resourceId, which holds the value under the JSON key "id".
     */
    private Long _id;
    @SerializedName("id")
    private int resourceId;
    private String resourcesUrl;
    @SerializedName("keyWord")
    private String keyword;
    private int matchMode;
    private List<Long> wasteSeq;
    /**
     * 是否被删除
     */
    @SerializedName("deleted")
    private boolean isDeleted;


    /**
     * Reads in the order writeToParcel writes: a presence byte and _id, then resourceId,
     * resourcesUrl, keyword, the deleted byte and matchMode. wasteSeq is not read, so it is null
     * after unparceling.
     */
    protected WordAnim(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        resourceId = in.readInt();
        resourcesUrl = in.readString();
        keyword = in.readString();
        isDeleted = in.readByte() != 0;
        matchMode = in.readInt();
    }

    public static final Creator<WordAnim> CREATOR = new Creator<WordAnim>() {
        @Override
        public WordAnim createFromParcel(Parcel in) {
            return new WordAnim(in);
        }

        @Override
        public WordAnim[] newArray(int size) {
            return new WordAnim[size];
        }
    };

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourcesUrl() {
        return resourcesUrl;
    }

    public void setResourcesUrl(String resourcesUrl) {
        this.resourcesUrl = resourcesUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getMatchMode() {
        return matchMode;
    }

    public void setMatchMode(int matchMode) {
        this.matchMode = matchMode;
    }

    /**
     * 0不需要完全匹配 1需要完全匹配
     */
    public boolean isFullMatch() {
        // Any matchMode other than 1 gives false, whether it is HALF_MATCH_MODE or an unknown
        // value.
        return FULL_MATCH_MODE == matchMode;
    }

    /**
     * isDeleted is not a parameter, so it starts false.
     */
    public WordAnim(Long _id, int resourceId, String resourcesUrl, String keyword, int matchMode, List<Long> wasteSeq) {
        this._id = _id;
        this.resourceId = resourceId;
        this.resourcesUrl = resourcesUrl;
        this.keyword = keyword;
        this.matchMode = matchMode;
        this.wasteSeq = wasteSeq;
    }

    public List<Long> getWasteSeq() {
        return wasteSeq;
    }

    public void setWasteSeq(List<Long> wasteSeq) {
        this.wasteSeq = wasteSeq;
    }

    public WordAnim() {

    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A leading byte marks whether _id is present: 0 means null with no long following, 1
        // means the id follows.
        if (_id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(_id);
        }
        parcel.writeInt(resourceId);
        parcel.writeString(resourcesUrl);
        parcel.writeString(keyword);
        // The boolean is written as a byte, and the reader takes any non-zero value as true.
        parcel.writeByte((byte) (isDeleted ? 1 : 0));
        parcel.writeInt(matchMode);
    }
}
