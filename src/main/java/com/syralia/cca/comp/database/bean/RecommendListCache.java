/*
 * Holds one cached recommended article: its id, the list of tag ids attached to it, the article as
 * a single string, the owning user, a creation time and a score. Values go in through the all-args
 * constructor or setters and come out through getters, with no checks between fields.
 */
package com.syralia.cca.comp.database.bean;

import java.util.List;

public class RecommendListCache {
    private Long id;
    private long articleId;
    /**
     * Stored and returned by reference in both the setter and the constructor, so edits a caller
     * makes to the list are visible here and the reverse.
     */
    private List<String> tagIds;
    private String article;

    /**
     * 所属用户
     */
    private String ownerId;

    private long created;
    private int score;

    public String getArticle() {
        return this.article;
    }

    public long getArticleId() {
        return this.articleId;
    }


    public long getCreated() {
        return this.created;
    }

    public Long getId() {
        return this.id;
    }


    public String getOwnerId() {
        return this.ownerId;
    }

    public int getScore() {
        return this.score;
    }

    public List<String> getTagIds() {
        return this.tagIds;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public RecommendListCache() {
    }

    /**
     * Assigns each argument directly, like the setters; a null id, list or string is kept as null.
     */
    public RecommendListCache(Long id, long articleId, List<String> tagIds, String article, String ownerId, long created, int score) {
        this.id = id;
        this.articleId = articleId;
        this.tagIds = tagIds;
        this.article = article;
        this.ownerId = ownerId;
        this.created = created;
        this.score = score;
    }

}
