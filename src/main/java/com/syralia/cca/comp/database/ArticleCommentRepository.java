/*
 * Reads and writes cached article comments through the DAO handed in by the database. Each read
 * calls detachAll first, so the rows come from the table and not from entities cached earlier.
 * Bulk deletes skip that cache, so each one is followed by detachAll to keep deleted rows from
 * coming back on a later load.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.dao.ArticleCommentDao;

import java.util.List;

/**
 * Cached comments of articles (ARTICLE_COMMENT), hot comments first, then oldest first.
 */
public class ArticleCommentRepository {

    private final ArticleCommentDao articleCommentDao;

    ArticleCommentRepository(ArticleCommentDao articleCommentDao) {
        this.articleCommentDao = articleCommentDao;
    }

    public List<ArticleComment> queryByArticleId(long articleId) {
        articleCommentDao.detachAll();
        // Hot descending puts hot comments ahead of the others; within each group, Created
        // ascending lists the oldest first.
        return articleCommentDao.queryBuilder()
                .where(ArticleCommentDao.Properties.ArticleId.eq(articleId))
                .orderDesc(ArticleCommentDao.Properties.Hot)
                .orderAsc(ArticleCommentDao.Properties.Created)
                .list();
    }

    public ArticleComment findByRowId(long rowId) {
        articleCommentDao.detachAll();
        return articleCommentDao.load(rowId);
    }

    public ArticleComment queryByRowId(long rowId) {
        return findByRowId(rowId);
    }

    /**
     * Inserts a new comment and returns its row id.
     */
    public long insert(ArticleComment comment) {
        // A plain insert: if the key is already taken, the insert fails rather than replacing the
        // row, unlike insertAll.
        return articleCommentDao.insert(comment);
    }

    public void insertAll(List<ArticleComment> comments) {
        // All rows are written in one transaction, and a row whose key already exists is replaced.
        articleCommentDao.insertOrReplaceInTx(comments);
    }

    public void update(ArticleComment comment) {
        articleCommentDao.update(comment);
    }

    public void deleteByArticleId(long articleId) {
        articleCommentDao.queryBuilder().where(ArticleCommentDao.Properties.ArticleId.eq(articleId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Without this, load or list could still return entities of rows the delete just removed.
        articleCommentDao.detachAll();
    }

    public void deleteHotComments(long articleId) {
        // Both conditions must hold, so the article's other comments stay.
        articleCommentDao.queryBuilder()
                .where(ArticleCommentDao.Properties.ArticleId.eq(articleId), ArticleCommentDao.Properties.Hot.eq(true))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        articleCommentDao.detachAll();
    }
}
