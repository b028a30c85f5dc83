/*
 * Builds and carries the forms of a search keyword: the raw text, a pattern for the SQL query, a
 * pattern for in-memory matching, and an optional group target. The one-argument constructor
 * derives both patterns through PinyinSearchHelper and copies them into the plural fields. The
 * Parcelable methods write and read all seven fields in the same fixed order.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.comp.database.utils.PinyinSearchHelper;

/**
 * 搜索关键字：
 * 1. originKey 最原始的key
 * 2. sqlRexKey/sqlRexKeys 传入到sql中查询的key
 * 3. matchRexKey/matchRexKeys 在sql匹配完成后使用的key
 */
public class SearchKey implements Parcelable {

    /**
     * 最原始的Key
     */
    public String originKey;

    /**
     * 传入到sql中查询的regexkey
     */
    public String sqlRexKey;

    /**
     * 在sql匹配完成后在jvm运行时使用的matchKey
     */
    public String matchRexKey;

    /**
     * 多个关键字的sql查询key
     */
    public String sqlRexKeys;

    /**
     * 在sql匹配完成后在jvm运行时使用的对多个关键字的匹配
     */
    public String matchRexKeys;

    /**
     * targetId 群组id
     */
    public String targetId;
    /**
     * 是否在群组中搜索
     */
    public boolean isRoom;

    public SearchKey() {
    }

    /**
     * Each plural field starts equal to its single-key counterpart. A key built here therefore
     * matches the same way in single- and multi-keyword paths until a caller overwrites sqlRexKeys
     * or matchRexKeys.
     */
    public SearchKey(String originKey) {
        this.originKey = originKey;
        this.sqlRexKey = PinyinSearchHelper.buildCaseInsensitivePattern(originKey);
        this.matchRexKey = PinyinSearchHelper.escapeRegex(originKey);
        this.sqlRexKeys = sqlRexKey;
        this.matchRexKeys = matchRexKey;
    }

    /**
     * Chains to the one-argument constructor first, so both patterns exist before the group target
     * and the flag are set.
     */
    public SearchKey(String originKey, String targetId, boolean isRoom) {
        this(originKey);
        this.targetId = targetId;
        this.isRoom = isRoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originKey);
        dest.writeString(this.sqlRexKey);
        dest.writeString(this.matchRexKey);
        dest.writeString(this.sqlRexKeys);
        dest.writeString(this.matchRexKeys);
        dest.writeString(this.targetId);
        // Parcel stores the boolean as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isRoom ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in either
     * method shifts every later value.
     */
    protected SearchKey(Parcel in) {
        this.originKey = in.readString();
        this.sqlRexKey = in.readString();
        this.matchRexKey = in.readString();
        this.sqlRexKeys = in.readString();
        this.matchRexKeys = in.readString();
        this.targetId = in.readString();
        this.isRoom = in.readByte() != 0;
    }

    public static final Creator<SearchKey> CREATOR = new Creator<SearchKey>() {
        @Override
        public SearchKey createFromParcel(Parcel source) {
            return new SearchKey(source);
        }

        @Override
        public SearchKey[] newArray(int size) {
            return new SearchKey[size];
        }
    };

}
