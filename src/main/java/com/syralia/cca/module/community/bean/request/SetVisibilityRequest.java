package com.syralia.cca.module.community.bean.request;

/**
 * Body of PUT /v1/community/article/setVisitbility: who sees the article articleId (status, as
 * the visibility screen returns it).
 */
public class SetVisibilityRequest {

    private int status;
    private long articleId;

    public SetVisibilityRequest(int status, long articleId) {
        this.status = status;
        this.articleId = articleId;
    }
}
