/*
 * Group details: name, owner and creator ids, icon, creation time, announcement, locked, blocked
 * and is_dnd flags, the member array and the secret key strings. Gson maps the snake_case keys to
 * the fields.
 */
package com.syralia.cca.module.base.bean.response;

import com.google.gson.annotations.SerializedName;

public class ResponseGroupInfo {


    public String name;
    @SerializedName("has_announcement")
    public boolean hasAnnouncement;
    @SerializedName("room_nick_name")
    public String roomNickname;
    @SerializedName("create_by")
    public String creater;
    public String icon;
    @SerializedName("is_locked")
    public boolean isLocked;
    @SerializedName("is_blocked")
    public boolean isBlocked;
    @SerializedName("is_dnd")
    public boolean isDnd;
    public long created;
    @SerializedName("owner_id")
    public String ownerId;

    public ResponseGroupMember[] members;

    @SerializedName("secret_keys")
    public String[] secretKeys;

}
