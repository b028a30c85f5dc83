package com.syralia.cca.lib.message.bean.message;


/**
 * The extra of a user card (CardMessage type 1): user type, introduction and user name.
 */
public class UserExtra {
    private int type;
    private String introduction;
    private String userName;

    public UserExtra() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
