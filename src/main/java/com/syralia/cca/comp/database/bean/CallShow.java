/*
 * CallShow is a plain entity tying a user id to a url and a path, keyed by a nullable Long id. It
 * carries no logic, is not Parcelable and does not override equals.
 */
package com.syralia.cca.comp.database.bean;

public class CallShow {

    private Long id;
    private String userId;
    private String url;
    private String path;

    public CallShow() {
    }

    public CallShow(Long id, String userId, String url, String path) {
        this.id = id;
        this.userId = userId;
        this.url = url;
        this.path = path;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
