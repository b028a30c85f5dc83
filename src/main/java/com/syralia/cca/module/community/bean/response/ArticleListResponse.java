package com.syralia.cca.module.community.bean.response;

import com.syralia.cca.comp.database.bean.Article;

import java.util.List;

/**
 * One page of articles and the cursor of the next page ("0" when there is none).
 */
public class ArticleListResponse {

    private String offset;
    private List<Article> articles;

    public String getOffset() {
        return offset;
    }

    public List<Article> getArticles() {
        return articles;
    }
}
