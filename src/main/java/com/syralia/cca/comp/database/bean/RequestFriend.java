/*
 * Holds one friend-request item: the user id, the request reason and whether that user has already
 * been added. Values are set through the constructor or setters.
 */
package com.syralia.cca.comp.database.bean;

public class RequestFriend {

    /**
     * item 对应的用户UserId
     */
    private String userId;
    /**
     * 请求理由
     */
    private String reason;
    /**
     * 是否已经添加
     */
    private boolean hasAdd;

    /**
     * Keeps the get prefix for a boolean, so getHasAdd pairs with setHasAdd.
     */
    public boolean getHasAdd() {
        return this.hasAdd;
    }

    public String getReason() {
        return this.reason;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public RequestFriend() {
    }

    public RequestFriend(String userId, String reason, boolean hasAdd) {
        this.userId = userId;
        this.reason = reason;
        this.hasAdd = hasAdd;
    }
}
