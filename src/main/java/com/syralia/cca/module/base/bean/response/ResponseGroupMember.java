/*
 * One group member: user id, avatar, nick_name read into name, and room_nick_name read into card.
 */
package com.syralia.cca.module.base.bean.response;

import com.google.gson.annotations.SerializedName;

public class ResponseGroupMember {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nick_name")
    public String name;
    @SerializedName("room_nick_name")
    public String card;
    public String avatar;

}
