/*
 * Plain mutable record for a community note: the moment id it concerns, the sender's avatar and
 * type, a timestamp, a total count and an unread flag. It has only a no-argument constructor, an
 * all-field constructor and getter/setter pairs. It is not Parcelable, unlike several other beans
 * in this package.
 */
package com.syralia.cca.comp.database.bean;

public class CommunityNote {

    /**
     * Boxed, so it may stay null, while the primitive fields default to 0 or false.
     */
    private Long id;
    private String moment_id;
    private String from_user_avatar;
    private int from_user_type;
    private long timestamp;
    /**
     * A plain int with no bounds enforced here. Any value the setter receives is stored as is.
     */
    private int total;
    private boolean isUnRead;

    public CommunityNote() {
    }

    public CommunityNote(Long id, String moment_id, String from_user_avatar, int from_user_type, long timestamp, int total, boolean isUnRead) {
        this.id = id;
        this.moment_id = moment_id;
        this.from_user_avatar = from_user_avatar;
        this.from_user_type = from_user_type;
        this.timestamp = timestamp;
        this.total = total;
        this.isUnRead = isUnRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getFrom_user_avatar() {
        return from_user_avatar;
    }

    public void setFrom_user_avatar(String from_user_avatar) {
        this.from_user_avatar = from_user_avatar;
    }

    public int getFrom_user_type() {
        return from_user_type;
    }

    public void setFrom_user_type(int from_user_type) {
        this.from_user_type = from_user_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Named getIsUnRead rather than isUnRead, matching setIsUnRead. Callers use these exact names.
     */
    public boolean getIsUnRead() {
        return isUnRead;
    }

    public void setIsUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }

}
