/*
 * Holds one cached tag entry: a row id, the tag's id and text, a position and a string offset.
 * Values are read and written through getters, setters and an all-args constructor, with no
 * checks.
 */
package com.syralia.cca.comp.database.bean;

public class RecommedTagCache {
    private Long id;
    private long tagId;
    private String tag;
    private int position;
    /**
     * Starts as the string "0" when the no-args constructor is used. The all-args constructor
     * overwrites it with whatever is passed, null included.
     */
    private String offset = "0";

    public Long getId() {
        return this.id;
    }

    public String getOffset() {
        return this.offset;
    }

    public int getPosition() {
        return this.position;
    }

    public String getTag() {
        return this.tag;
    }

    public long getTagId() {
        return this.tagId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public RecommedTagCache() {
    }

    public RecommedTagCache(Long id, long tagId, String tag, int position, String offset) {
        this.id = id;
        this.tagId = tagId;
        this.tag = tag;
        this.position = position;
        this.offset = offset;
    }
}
