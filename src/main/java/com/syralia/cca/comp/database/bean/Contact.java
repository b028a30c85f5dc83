/*
 * Mutable holder for one contact: a String user id, an int type code, an int moment-limitation
 * value and a free-form ext string, filled through the constructors or setters.
 */
package com.syralia.cca.comp.database.bean;

/**
 * A friend of the account. type 2 marks a secret contact; momentLimited holds moment privacy bits.
 */
public class Contact {

    /**
     * A String, and Moment.isSecretFriend looks contacts up by a String user id, so ids must match
     * as strings.
     */
    private String userId;
    private int type;
    /**
     * Stored as a plain int, with no masks or helpers defined here. Decoding its bits is left to
     * callers.
     */
    private int momentLimited;
    private String ext;

    public Contact() {
    }

    public Contact(String userId, int type, int momentLimited, String ext) {
        this.userId = userId;
        this.type = type;
        this.momentLimited = momentLimited;
        this.ext = ext;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMomentLimited() {
        return momentLimited;
    }

    public void setMomentLimited(int momentLimited) {
        this.momentLimited = momentLimited;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

}
