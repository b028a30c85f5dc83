/*
 * Wraps an Article as a multi-type list entry. Its view type is copied from the article's type
 * when the entry is built. A null article leaves the type at -1.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syralia.cca.comp.database.bean.Article;

public class ArticleItem implements MultiItemEntity {

    Article article;

    public ArticleItem(Article article) {
        this.article = article;

        if (article != null) {
            this.itemType = article.getType();
        }
    }

    public Article getArticle() {
        return article;
    }

    public static int ITEM_TYPE_LIST = 2;
    public static int ITEM_TYPE_DETAIL = 3;
    private int itemType = -1;

    @Override
    public int getItemType() {
        return itemType;
    }
}
