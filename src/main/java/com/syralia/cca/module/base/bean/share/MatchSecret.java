/*
 * Gson maps the JSON keys is_in_room, room_id and created_by onto these three public fields.
 */
package com.syralia.cca.module.base.bean.share;

import com.google.gson.annotations.SerializedName;

public class MatchSecret {
    @SerializedName("is_in_room")
    public boolean mIsInRoom;

    @SerializedName("room_id")
    public String mRoomId;

    @SerializedName("created_by")
    public String mCreatedBy;
}
