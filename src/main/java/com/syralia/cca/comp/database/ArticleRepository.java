package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.dao.ArticleDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Cached community articles (ARTICLE). An article is cached once per list it appeared in: its
 * cacheType is the list type, its topicId the topic list (0 otherwise). The lists carry no
 * channel or city column, so a channel argument does not narrow them.
 */
public class ArticleRepository {

    private static final int PAGE_SIZE = 20;

    private final ArticleDao articleDao;

    ArticleRepository(ArticleDao articleDao) {
        this.articleDao = articleDao;
    }

    /**
     * The cached copy of the article in the list of this type.
     */
    public Article findArticle(long articleId, int type) {
        articleDao.detachAll();
        List<Article> list = articleDao.queryBuilder()
                .where(ArticleDao.Properties.articleId.eq(articleId), ArticleDao.Properties.cacheType.eq(type))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public Article getArticle(long articleId, int type) {
        return findArticle(articleId, type);
    }

    public Article getArticle(Long rowId) {
        articleDao.detachAll();
        return rowId == null ? null : articleDao.load(rowId);
    }

    /**
     * Every cached copy of the article, whatever list it is in.
     */
    public List<Article> queryById(long articleId) {
        articleDao.detachAll();
        return articleDao.queryBuilder().where(ArticleDao.Properties.articleId.eq(articleId)).list();
    }

    public List<Article> findByOwner(long userId) {
        articleDao.detachAll();
        return articleDao.queryBuilder()
                .where(ArticleDao.Properties.owner.eq(String.valueOf(userId)))
                .orderDesc(ArticleDao.Properties.created)
                .list();
    }

    public List<Article> findPage(int pageOffset, int type) {
        return page(articleDao.queryBuilder().where(ArticleDao.Properties.cacheType.eq(type)), pageOffset);
    }

    /**
     * The page with the articles of the account's secret contacts left out.
     */
    public List<Article> findLockedPage(int pageOffset, int type) {
        QueryBuilder<Article> builder = articleDao.queryBuilder().where(ArticleDao.Properties.cacheType.eq(type));
        builder.where(new org.greenrobot.greendao.query.WhereCondition.StringCondition(
                "T." + ArticleDao.Properties.owner.columnName + " NOT IN (SELECT USER_ID FROM CONTACT WHERE TYPE = 2)"));
        return page(builder, pageOffset);
    }

    private List<Article> page(QueryBuilder<Article> builder, int pageOffset) {
        articleDao.detachAll();
        return builder.orderDesc(ArticleDao.Properties.created).offset(pageOffset).limit(PAGE_SIZE).list();
    }

    public List<Article> queryArticles(int channelId, int type) {
        articleDao.detachAll();
        return articleDao.queryBuilder().where(ArticleDao.Properties.cacheType.eq(type))
                .orderAsc(ArticleDao.Properties.primaryId).list();
    }

    public List<Article> queryArticlesDefault(int channelId, int type) {
        return queryArticles(channelId, type);
    }

    /**
     * The articles cached after the one with local row sinceId, in the order they were cached.
     */
    public List<Article> queryArticlesSince(int channelId, int type, long sinceId) {
        articleDao.detachAll();
        return articleDao.queryBuilder()
                .where(ArticleDao.Properties.cacheType.eq(type), ArticleDao.Properties.primaryId.gt(sinceId))
                .orderAsc(ArticleDao.Properties.primaryId).list();
    }

    public List<Article> queryArticlesByIds(int type, List<Long> articleIds) {
        articleDao.detachAll();
        return articleDao.queryBuilder()
                .where(ArticleDao.Properties.cacheType.eq(type), ArticleDao.Properties.articleId.in(articleIds))
                .list();
    }

    public List<Article> queryByTopic(long topicId) {
        articleDao.detachAll();
        return articleDao.queryBuilder().where(ArticleDao.Properties.topicId.eq(topicId))
                .orderAsc(ArticleDao.Properties.primaryId).list();
    }

    /**
     * Caches the articles in the list of this type. A copy already cached there (same id, type
     * and topic) is replaced.
     */
    public void saveArticles(List<Article> articles, int type) {
        if (articles == null) {
            return;
        }
        for (Article article : articles) {
            article.set_id(null);
            article.setCacheType(type);
        }
        articleDao.insertOrReplaceInTx(articles);
    }

    public long insert(Article article) {
        return articleDao.insertOrReplace(article);
    }

    public void saveArticle(Article article) {
        articleDao.insertOrReplace(article);
    }

    public void update(Article article) {
        articleDao.update(article);
    }

    public void updateArticle(Article article) {
        articleDao.update(article);
    }

    /**
     * The visibility of one article (its rows in every list that cached it).
     */
    public void updateVisibility(long articleId, int visibility) {
        List<Article> articles = queryById(articleId);
        for (Article article : articles) {
            article.setVisibility(visibility);
        }
        articleDao.updateInTx(articles);
    }

    public void delete(long articleId) {
        articleDao.queryBuilder().where(ArticleDao.Properties.articleId.eq(articleId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        articleDao.detachAll();
    }

    /**
     * Deletes the articles written by this user.
     */
    public void deleteByOwner(long userId) {
        articleDao.queryBuilder().where(ArticleDao.Properties.owner.eq(String.valueOf(userId)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        articleDao.detachAll();
    }

    public void deleteByChannel(int channelId, int type) {
        articleDao.queryBuilder().where(ArticleDao.Properties.cacheType.eq(type), ArticleDao.Properties.topicId.eq(0))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        articleDao.detachAll();
    }

    public void deleteByTopic(long topicId) {
        articleDao.queryBuilder().where(ArticleDao.Properties.topicId.eq(topicId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        articleDao.detachAll();
    }

    public void notifyChanged(Context context) {
        context.getContentResolver().notifyChange(DatabaseProviders.ArticleProvider.ARTICLE_URI, null);
    }

    public void markRefreshed(Context context) {
        notifyChanged(context);
    }

    public void markTopicRefreshed(Context context) {
        notifyChanged(context);
    }
}
