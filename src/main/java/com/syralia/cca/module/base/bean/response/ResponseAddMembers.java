/*
 * Result of adding members to a room, splitting the user ids into succeeded and banned arrays.
 */
package com.syralia.cca.module.base.bean.response;

import com.google.gson.annotations.SerializedName;

public class ResponseAddMembers {
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("success_users")
    public String[] successUsers;
    @SerializedName("banned_users")
    public String[] bannedUsers;
}
