/*
 * Mutable holder for a topic entry: a name, a count, an image URL and two flags, all set and read
 * through plain accessors with no checks.
 */
package com.syralia.cca.module.base.bean;

public class ThreadList {

    /**
     * 话题的名字
     */
    private String name;

    /**
     * 正在讨论的人的个数
     */
    private int roomCount;

    /**
     * 话题的图片地址
     */
    private String url;

    /**
     * 是否被选中了
     */
    private boolean checked;

    /**
     * Read by isRoom() and written by setRoom(); like checked, it starts as false.
     */
    private boolean isRoom;

    public String getName() {
        return name;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isRoom() {
        return isRoom;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoom(boolean room) {
        isRoom = room;
    }

    /**
     * Accepts any int, including negative values; no range is enforced.
     */
    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
