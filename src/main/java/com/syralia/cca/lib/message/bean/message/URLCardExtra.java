package com.syralia.cca.lib.message.bean.message;


/**
 * The extra of a business-card link (URLMessage type 1): whose card it is.
 */
public class URLCardExtra {
    private String userId;
    private String userAvatar;
    private String userNickname;

    public URLCardExtra() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

}
