/*
 * Describes a room using public fields, which Gson fills from JSON by the snake_case keys named in
 * the annotations.
 */
package com.syralia.cca.module.base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class RoomInfo {
    public String name;
    public String icon;
    @SerializedName("owner_id")
    public String ownerId;
    /**
     * The create_by key lands in creater, separately from owner_id.
     */
    @SerializedName("create_by")
    public String creater;
    public long created;
    @SerializedName("is_dnd")
    public boolean isDnd;
    @SerializedName("is_locked")
    public boolean isLocked;
    @SerializedName("is_blocked")
    public boolean isBlocked;


    public Members[] members;



    /**
     * members is printed through Arrays.toString, which lists each element's own toString and
     * prints null when the array is absent.
     */
    @Override
    public String toString() {
        return "RoomInfo{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", creater='" + creater + '\'' +
                ", created=" + created +
                ", isDnd=" + isDnd +
                ", isLocked=" + isLocked +
                ", isBlocked=" + isBlocked +
                ", members=" + Arrays.toString(members) +
                '}';
    }
}
