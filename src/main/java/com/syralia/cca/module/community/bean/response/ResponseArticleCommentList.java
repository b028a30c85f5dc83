package com.syralia.cca.module.community.bean.response;

import com.syralia.cca.comp.database.bean.ArticleComment;

import java.util.List;

/**
 * One page of an article's comments: the hot comments, the others, and the cursor of the next
 * page ("0" when there is none).
 */
public class ResponseArticleCommentList {

    private String offset;
    private List<ArticleComment> hots;
    private List<ArticleComment> comments;

    public String getOffset() {
        return offset;
    }

    public List<ArticleComment> getHots() {
        return hots;
    }

    public List<ArticleComment> getComments() {
        return comments;
    }
}
