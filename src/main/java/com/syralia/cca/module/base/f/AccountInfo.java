/*
 * Process-wide singleton holding the signed-in account's token, contact fields, profile data and a
 * logged-in flag. It has only plain getters and setters, with no persistence or validation.
 */
package com.syralia.cca.module.base.f;

public class AccountInfo {

    private static AccountInfo instance;

    private String phone;
    private String region;
    private String token;
    /**
     * Changes only through setLoggedIn; setting a token alone does not mark the account as logged
     * in.
     */
    private boolean loggedIn = false;
    private String nickname;
    private String email;
    private int level;
    private String avatarUrl;

    public static AccountInfo getInstance() {
        // Created on first access, with null strings, level 0 and loggedIn false.
        if (instance == null) {
            instance = new AccountInfo();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AccountInfo() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion() {
        return region;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public String getEmail() {
        return email;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
