package com.syralia.cca.lib.message.bean.message;


/**
 * A shared card: type 1 a user (extra: UserExtra JSON), 2 a group (totalUser members), 3 a chamber
 * of commerce.
 */
public class CardMessage {
    private int type;
    private String id;
    private String name;
    private String avatar;
    private byte[] extra;
    private int totalUser;

    public CardMessage() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

}
