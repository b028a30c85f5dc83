/*
 * Plain Gson data holder for one community post: its text, author id, nickname, avatar and gender,
 * address, distance, creation time and type, plus a nested MomentExtra, Statis counters and a list
 * of hot comments. The keys hot_comments, owner_avatar and owner_nickname are mapped explicitly,
 * and every other field is matched by its own name. There is no logic beyond getters and setters.
 */
package com.syralia.cca.module.community.bean;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.Statis;

import java.util.List;

public class CommunityItem {
    private String address;
    private String content;
    private long created;
    /**
     * Distance is a long here, unlike the double in ComeAcrossStranger, so it holds only whole
     * values.
     */
    private long distance;
    private MomentExtra extra;
    private int gender;
    /**
     * Gson leaves this null when the key is absent, so callers must handle a null list as well as
     * an empty one.
     */
    @SerializedName("hot_comments")
    private List<ArticleComment> hotComments;
    private long id;
    private long owner;
    @SerializedName("owner_avatar")
    private String ownerAvatar;
    @SerializedName("owner_nickname")
    private String ownerNickname;
    private Statis statis;
    private int type;

    public String getAddress() {
        return this.address;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreated() {
        return this.created;
    }

    public long getDistance() {
        return this.distance;
    }

    public MomentExtra getExtra() {
        return this.extra;
    }

    public int getGender() {
        return this.gender;
    }

    /**
     * Returns the stored list itself, so a caller that changes the list also changes this item.
     */
    public List<ArticleComment> getHotComments() {
        return this.hotComments;
    }

    public long getId() {
        return this.id;
    }

    public long getOwner() {
        return this.owner;
    }

    public String getOwnerAvatar() {
        return this.ownerAvatar;
    }

    public String getOwnerNickname() {
        return this.ownerNickname;
    }

    public Statis getStatis() {
        return this.statis;
    }

    public int getType() {
        return this.type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setExtra(MomentExtra extra) {
        this.extra = extra;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show up
     * here.
     */
    public void setHotComments(List<ArticleComment> hotComments) {
        this.hotComments = hotComments;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setStatis(Statis statis) {
        this.statis = statis;
    }

    public void setType(int type) {
        this.type = type;
    }
}
