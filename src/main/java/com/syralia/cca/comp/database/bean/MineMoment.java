package com.syralia.cca.comp.database.bean;

public class MineMoment {

    private Long id;
    private String momentId;
    private String userId;
    private int type;
    private String content;
    private String extra;
    private int imageCount;
    private String location;
    private int mood;
    private int status;
    private int visibility;
    private long created;

    public MineMoment() {
    }

    public MineMoment(Long id, String momentId, String userId, int type, String content, String extra, int imageCount, String location, int mood, int status, int visibility, long created) {
        this.id = id;
        this.momentId = momentId;
        this.userId = userId;
        this.type = type;
        this.content = content;
        this.extra = extra;
        this.imageCount = imageCount;
        this.location = location;
        this.mood = mood;
        this.status = status;
        this.visibility = visibility;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

}
