/*
 * Groups four Gson payload shapes for community notifications as static nested classes: a comment
 * on an article, a reply to a comment, a like on a comment and a like on an article. The outer
 * class holds no state. Each nested class is deserialized on its own and pairs an Article,
 * ArticleComment or CommentReply with the ids that message type needs.
 */
package com.syralia.cca.module.moment.bean.communitymsg;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;

public class CommunityMessageContent {

    // 评论类型消息体
    public static class CommentArticle {
        private Article article;
        private ArticleComment comment;

        public Article getArticle() {
            return article;
        }

        public ArticleComment getComment() {
            return comment;
        }

        public void setArticle(Article article) {
            this.article = article;
        }

        public void setComment(ArticleComment comment) {
            this.comment = comment;
        }
    }

    public static class ReplyComment {
        private Article article;
        private CommentReply commentReply;

        public Article getArticle() {
            return article;
        }

        public CommentReply getCommentReply() {
            return commentReply;
        }

        public void setArticle(Article article) {
            this.article = article;
        }

        public void setCommentReply(CommentReply commentReply) {
            this.commentReply = commentReply;
        }
    }

    /**
     * Carries only the article's numeric id, not the Article itself, together with the liked
     * comment. When a key is absent, the ids stay 0.
     */
    public static class LikeComment {
        @SerializedName("reply_user_id")
        private long replyUserId;

        @SerializedName("article_id")
        private long articleId;

        private ArticleComment comment;

        public long getArticleId() {
            return articleId;
        }

        public ArticleComment getComment() {
            return comment;
        }

        public long getReplyUserId() {
            return replyUserId;
        }

        public void setArticleId(long articleId) {
            this.articleId = articleId;
        }

        public void setComment(ArticleComment comment) {
            this.comment = comment;
        }

        public void setReplyUserId(long replyUserId) {
            this.replyUserId = replyUserId;
        }
    }

    /**
     * Carries the whole liked Article plus reply_user_id and no comment. This is the only shape
     * here with neither ArticleComment nor CommentReply.
     */
    public static class LikeArticle {
        @SerializedName("reply_user_id")
        private long replyUserId;
        private Article article;

        public Article getArticle() {
            return article;
        }

        public long getReplyUserId() {
            return replyUserId;
        }

        public void setArticle(Article article) {
            this.article = article;
        }

        public void setReplyUserId(long replyUserId) {
            this.replyUserId = replyUserId;
        }
    }

}
