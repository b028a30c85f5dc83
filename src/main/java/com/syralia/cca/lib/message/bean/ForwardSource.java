package com.syralia.cca.lib.message.bean;


/**
 * The user a forwarded audio message was first sent by.
 */
public class ForwardSource {
    private String userId;
    private String nickname;

    public ForwardSource() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
