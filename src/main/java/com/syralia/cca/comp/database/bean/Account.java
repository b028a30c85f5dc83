/*
 * Account is a plain entity for one signed-in account, and every value in it is a String. The
 * values are set either all at once through the seven-argument constructor or one by one through
 * setters. Nothing here parses them, so ext stays raw JSON text and contactVersion and
 * groupVersion stay strings.
 */
package com.syralia.cca.comp.database.bean;

/**
 * The signed-in account: its token, device id and the JSON of its AccountExt.
 */
public class Account {

    private String userId;
    private String token;
    private String deviceId;
    private String mobile;
    private String ext;
    private String contactVersion;
    private String groupVersion;

    public Account() {
    }

    /**
     * Arguments follow field order. Because all seven are Strings, swapping two of them still
     * compiles but stores each value in the wrong field.
     */
    public Account(String userId, String token, String deviceId, String mobile, String ext, String contactVersion, String groupVersion) {
        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
        this.mobile = mobile;
        this.ext = ext;
        this.contactVersion = contactVersion;
        this.groupVersion = groupVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getContactVersion() {
        return contactVersion;
    }

    public void setContactVersion(String contactVersion) {
        this.contactVersion = contactVersion;
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

}
