package com.syralia.cca.module.community.bean.request;

/**
 * Body of POST /v1/community/article/comment/create: a comment on an article.
 */
public class RequestArticle {

    private long articleId;
    private String content;

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
