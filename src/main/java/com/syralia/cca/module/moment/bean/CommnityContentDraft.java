/*
 * Parcelable holder for a community draft that pairs an Article with a nested CommentBean. Either
 * part may be left unset. CommentBean is a plain field container for one comment's ids, text,
 * timestamp and like count. Both classes write their fields to a Parcel and rebuild them in the
 * same order through their CREATOR, so the draft can be passed between Android components.
 */
package com.syralia.cca.module.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.comp.database.bean.Article;

public class CommnityContentDraft implements Parcelable {

    private Article article;
    private CommentBean comment;

    public Article getArticle() {
        return article;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public CommnityContentDraft() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The article goes first and the comment second, and the Parcel constructor reads them in
        // that same order. A null field is written as a null marker and comes back as null.
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.comment, flags);
    }

    protected CommnityContentDraft(Parcel in) {
        // The class loaders let readParcelable find the Article and CommentBean creators when it
        // rebuilds the nested objects.
        this.article = in.readParcelable(Article.class.getClassLoader());
        this.comment = in.readParcelable(CommentBean.class.getClassLoader());
    }

    /**
     * Android builds drafts from a Parcel through this static CREATOR; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<CommnityContentDraft> CREATOR = new Creator<CommnityContentDraft>() {
        @Override
        public CommnityContentDraft createFromParcel(Parcel source) {
            return new CommnityContentDraft(source);
        }

        @Override
        public CommnityContentDraft[] newArray(int size) {
            return new CommnityContentDraft[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are in the parcelled contents.
        return 0;
    }

    /**
     * Flat comment record. articleId and created are longs; the ids, the reply user and the like
     * count are ints.
     */
    public static class CommentBean implements Parcelable {
        private long articleId;
        private String content;
        private long created;
        private int id;
        private int reply_user_id;
        private int totalLikes;
        private int userId;

        public long getArticleId() {
            return articleId;
        }

        public String getContent() {
            return content;
        }

        public long getCreated() {
            return created;
        }

        public int getId() {
            return id;
        }

        public int getReply_user_id() {
            return reply_user_id;
        }

        public int getTotalLikes() {
            return totalLikes;
        }

        public int getUserId() {
            return userId;
        }

        public void setArticleId(long articleId) {
            this.articleId = articleId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReply_user_id(int reply_user_id) {
            this.reply_user_id = reply_user_id;
        }

        public void setTotalLikes(int totalLikes) {
            this.totalLikes = totalLikes;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public CommentBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is long, String, long, then four ints. A new field must go at the same
            // position here and in the Parcel constructor, or every later read picks up the wrong
            // bytes.
            dest.writeLong(this.articleId);
            dest.writeString(this.content);
            dest.writeLong(this.created);
            dest.writeInt(this.id);
            dest.writeInt(this.reply_user_id);
            dest.writeInt(this.totalLikes);
            dest.writeInt(this.userId);
        }

        protected CommentBean(Parcel in) {
            // These reads mirror writeToParcel exactly. For example, the second read is a String
            // because content was the second value written.
            this.articleId = in.readLong();
            this.content = in.readString();
            this.created = in.readLong();
            this.id = in.readInt();
            this.reply_user_id = in.readInt();
            this.totalLikes = in.readInt();
            this.userId = in.readInt();
        }

        public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
            @Override
            public CommentBean createFromParcel(Parcel source) {
                return new CommentBean(source);
            }

            @Override
            public CommentBean[] newArray(int size) {
                return new CommentBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
