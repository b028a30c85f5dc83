/*
 * Mutable holder for one banner: its id, url, and an action type with its parameters string. The
 * constructor sets all four fields, and each field has a plain getter and setter.
 */
package com.syralia.cca.comp.base.bean;

public class Banner {
    private long id;
    private String url;
    private int actionType;
    private String actionParams;

    /**
     * No field is checked, so url and actionParams may be null.
     */
    public Banner(long id, String url, int actionType, String actionParams) {
        this.id = id;
        this.url = url;
        this.actionType = actionType;
        this.actionParams = actionParams;
    }

    public String getActionParams() {
        return actionParams;
    }

    public int getActionType() {
        return actionType;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
