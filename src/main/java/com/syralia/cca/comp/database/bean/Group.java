/*
 * Holds one chat group's data. Gson can fill it from JSON, and it can be passed between Android
 * components as a Parcelable. SerializedName maps snake_case keys such as owner_id and is_locked
 * onto the fields. writeToParcel and the Parcel constructor carry every field in one fixed order,
 * and CREATOR rebuilds instances through that constructor. Most accessors are plain. setIcon
 * filters out empty and placeholder values. Several flags have two accessor spellings that read or
 * write the same field.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Group implements Parcelable {
    @SerializedName("id")
    private String groupId;                 // 群Id
    @SerializedName("total_user")
    private int totalUser;                  // 群成员数
    private String icon;                    // 群头像
    @SerializedName("name")
    private String groupName;               // 群名称
    private String ext;                     // 群扩展字段
    @SerializedName("owner_id")
    private String ownerId;                 // 群主的userId
    @SerializedName("owner_nickname")
    private String ownerNickName;           // 群主昵称
    @SerializedName("owner_avatar")
    private String ownerAvatar;             // 群主头像
    private boolean temporary;              // 是否为临时群
    private long created;                   // 创建时间
    @SerializedName("is_locked")
    private boolean isLocked;               // 是否锁群
    private boolean hasSecretKeys;          // 群密钥状态，true：群密钥存在，false：群密钥不存在
    @SerializedName("is_blocked")
    private boolean isBlocked;              // 是否屏蔽
    @SerializedName("is_dnd")
    private boolean isDnd;                  // 是否开启免打扰
    @SerializedName("has_announcement")
    private boolean hasAnnouncement;        // 是否存在群通告
    private boolean isVisible;              // 是否显示群聊，true：显示，false：不显示

    private String sortKey;

    /**
     * The full constructor and setType fill this. Gson can also fill it by field name, since no
     * SerializedName is given.
     */
    private int type;
    /**
     * Only setDescription, Gson and the parcel path set this; the full constructor leaves it null.
     */
    private String description;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so changing the order on one side shifts every later read; for example, swapping icon
     * and groupName here would give each field the other's value. Booleans come back from single
     * bytes, and any non-zero byte means true.
     */
    protected Group(Parcel in) {
        groupId = in.readString();
        totalUser = in.readInt();
        icon = in.readString();
        groupName = in.readString();
        ext = in.readString();
        ownerId = in.readString();
        ownerNickName = in.readString();
        ownerAvatar = in.readString();
        temporary = in.readByte() != 0;
        created = in.readLong();
        isLocked = in.readByte() != 0;
        hasSecretKeys = in.readByte() != 0;
        isBlocked = in.readByte() != 0;
        isDnd = in.readByte() != 0;
        hasAnnouncement = in.readByte() != 0;
        isVisible = in.readByte() != 0;
        sortKey = in.readString();
        type = in.readInt();
        description = in.readString();
    }

    public long getCreated() {
        return created;
    }

    public String getExt() {
        return ext;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the same field as isHasAnnouncement, so the two getters always agree.
     */
    public boolean getHasAnnouncement() {
        return hasAnnouncement;
    }

    public boolean getHasSecretKeys() {
        return hasSecretKeys;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getIsBlocked() {
        return isBlocked;
    }

    public boolean getIsDnd() {
        return isDnd;
    }

    public boolean getIsLocked() {
        return isLocked;
    }

    /**
     * Returns the same field as isVisible; setIsVisible and setVisible both write that field.
     */
    public boolean getIsVisible() {
        return isVisible;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public boolean getTemporary() {
        return temporary;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public boolean isHasAnnouncement() {
        return hasAnnouncement;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHasAnnouncement(boolean hasAnnouncement) {
        this.hasAnnouncement = hasAnnouncement;
    }

    public void setHasSecretKeys(boolean hasSecretKeys) {
        this.hasSecretKeys = hasSecretKeys;
    }

    /**
     * Keeps the previous icon when the value is null, empty or a placeholder. String.matches must
     * match the whole value, so "null", "icon", "(null)", "(icon)" and forms with only one bracket
     * are dropped, while "icon.png" or "nullx" is stored. Because null is ignored, this setter can
     * never clear an icon.
     */
    public void setIcon(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            if (!icon.matches("\\(?(null|icon)\\)?")) {
                this.icon = icon;
            }
        }
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setIsDnd(boolean isDnd) {
        this.isDnd = isDnd;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes the same field as setIsVisible, so callers can use either name.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor: strings and ints first,
        // then the seven flags as 1/0 bytes, with the created long between temporary and isLocked.
        dest.writeString(groupId);
        dest.writeInt(totalUser);
        dest.writeString(icon);
        dest.writeString(groupName);
        dest.writeString(ext);
        dest.writeString(ownerId);
        dest.writeString(ownerNickName);
        dest.writeString(ownerAvatar);
        dest.writeByte((byte) (temporary ? 1 : 0));
        dest.writeLong(created);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (hasSecretKeys ? 1 : 0));
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeByte((byte) (isDnd ? 1 : 0));
        dest.writeByte((byte) (hasAnnouncement ? 1 : 0));
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeString(sortKey);
        dest.writeInt(type);
        dest.writeString(description);
    }

    /**
     * Android finds this public static final field by its name CREATOR to rebuild Groups from a
     * Parcel.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            // Returns an array whose slots are all null; Android fills it with objects it creates
            // itself.
            return new Group[size];
        }
    };

    /**
     * Assigns icon directly, so unlike setIcon it keeps null or placeholder values. It leaves
     * ownerNickName, ownerAvatar and description null.
     */
    public Group(String groupId, int totalUser, String icon, String groupName, String ext, String ownerId, boolean temporary, long created, boolean isLocked, boolean hasSecretKeys, boolean isBlocked, boolean isDnd, boolean hasAnnouncement, boolean isVisible, String sortKey, int type) {
        this.groupId = groupId;
        this.totalUser = totalUser;
        this.icon = icon;
        this.groupName = groupName;
        this.ext = ext;
        this.ownerId = ownerId;
        this.temporary = temporary;
        this.created = created;
        this.isLocked = isLocked;
        this.hasSecretKeys = hasSecretKeys;
        this.isBlocked = isBlocked;
        this.isDnd = isDnd;
        this.hasAnnouncement = hasAnnouncement;
        this.isVisible = isVisible;
        this.sortKey = sortKey;
        this.type = type;
    }

    /**
     * Leaves every field at its default value: null strings, zero numbers and false flags.
     */
    public Group() {
    }
}
