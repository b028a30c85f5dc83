package com.syralia.cca.lib.message.bean.message;


/**
 * The extra of a shared community article (URLMessage type 2): the article id and type (2
 * pictures, 3 video) and its author.
 */
public class URLArticleShareExtra {
    private long id;
    private int type;
    private String userId;
    private String userAvatar;
    private String userNickname;
    private String url;

    public URLArticleShareExtra() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
