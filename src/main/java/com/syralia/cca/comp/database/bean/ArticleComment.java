/*
 * ArticleComment holds one comment under an article, linked to it by articleId. It carries the
 * author's display data, the reply target and counters in Statis. It is Parcelable and writes and
 * reads its fields in one fixed order, which lets Article carry its comments as a typed list. Its
 * translation is only an in-memory value: unlike Article, it has no session and never loads
 * anything from the database.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.syralia.cca.comp.database.beanextra.Statis;

public class ArticleComment implements Parcelable {

    /**
     * Nullable local row key, sent through the parcel behind a presence byte.
     */
    private Long _id;
    /**
     * Server comment id, kept separate from the local _id.
     */
    private long id;
    private long articleId;
    private int type;
    private long owner;
    private String ownerNickname;
    private String ownerAvatar;
    private int ownerGender;
    private int ownerType;
    private String content;
    private long created;
    private boolean like;
    private boolean author;
    private boolean hot;
    /**
     * These are the comment id and user id of the reply target. The user id field and its
     * accessors share the spelling replyCommenUserId, so any code matching by name must use it
     * exactly as it stands.
     */
    private long replyCommentId;
    private long replyCommenUserId;
    private String replyCommentUserNickName;
    private Statis statis;
    /**
     * The field is transient, is not a constructor argument and is not parceled. A comment rebuilt
     * from a parcel or built from stored columns therefore has no translation until setTranslation
     * is called.
     */
    private transient Translation translation;

    public ArticleComment() {
    }

    /**
     * Takes the stored fields in declaration order and leaves translation out.
     */
    public ArticleComment(Long _id, long id, long articleId, int type, long owner, String ownerNickname, String ownerAvatar, int ownerGender, int ownerType, String content, long created, boolean like, boolean author, boolean hot, long replyCommentId, long replyCommenUserId, String replyCommentUserNickName, Statis statis) {
        this._id = _id;
        this.id = id;
        this.articleId = articleId;
        this.type = type;
        this.owner = owner;
        this.ownerNickname = ownerNickname;
        this.ownerAvatar = ownerAvatar;
        this.ownerGender = ownerGender;
        this.ownerType = ownerType;
        this.content = content;
        this.created = created;
        this.like = like;
        this.author = author;
        this.hot = hot;
        this.replyCommentId = replyCommentId;
        this.replyCommenUserId = replyCommenUserId;
        this.replyCommentUserNickName = replyCommentUserNickName;
        this.statis = statis;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public int getOwnerGender() {
        return ownerGender;
    }

    public void setOwnerGender(int ownerGender) {
        this.ownerGender = ownerGender;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public boolean getLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isLike() {
        return like;
    }

    public boolean getAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean getHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isHot() {
        return hot;
    }

    public long getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public long getReplyCommenUserId() {
        return replyCommenUserId;
    }

    public void setReplyCommenUserId(long replyCommenUserId) {
        this.replyCommenUserId = replyCommenUserId;
    }

    public String getReplyCommentUserNickName() {
        return replyCommentUserNickName;
    }

    public void setReplyCommentUserNickName(String replyCommentUserNickName) {
        this.replyCommentUserNickName = replyCommentUserNickName;
    }

    public Statis getStatis() {
        return statis;
    }

    public void setStatis(Statis statis) {
        this.statis = statis;
    }

    /**
     * Mirrors writeToParcel. The field order must stay identical in both methods, or later fields
     * are read from the wrong bytes.
     */
    protected ArticleComment(Parcel in) {
        // A 0 byte means _id was null.
        _id = in.readByte() == 0 ? null : in.readLong();
        id = in.readLong();
        articleId = in.readLong();
        type = in.readInt();
        owner = in.readLong();
        ownerNickname = in.readString();
        ownerAvatar = in.readString();
        ownerGender = in.readInt();
        ownerType = in.readInt();
        content = in.readString();
        created = in.readLong();
        // Any non-zero byte reads back as true.
        like = in.readByte() != 0;
        author = in.readByte() != 0;
        hot = in.readByte() != 0;
        replyCommentId = in.readLong();
        replyCommenUserId = in.readLong();
        replyCommentUserNickName = in.readString();
        // A null Statis was written as a null parcelable and reads back as null.
        statis = in.readParcelable(Statis.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte goes first so that a null _id survives the round trip.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeLong(id);
        dest.writeLong(articleId);
        dest.writeInt(type);
        dest.writeLong(owner);
        dest.writeString(ownerNickname);
        dest.writeString(ownerAvatar);
        dest.writeInt(ownerGender);
        dest.writeInt(ownerType);
        dest.writeString(content);
        dest.writeLong(created);
        dest.writeByte((byte) (like ? 1 : 0));
        dest.writeByte((byte) (author ? 1 : 0));
        dest.writeByte((byte) (hot ? 1 : 0));
        dest.writeLong(replyCommentId);
        dest.writeLong(replyCommenUserId);
        dest.writeString(replyCommentUserNickName);
        dest.writeParcelable(statis, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Article's createTypedArrayList uses this to rebuild its comment list.
     */
    public static final Creator<ArticleComment> CREATOR = new Creator<ArticleComment>() {
        @Override
        public ArticleComment createFromParcel(Parcel in) {
            return new ArticleComment(in);
        }

        @Override
        public ArticleComment[] newArray(int size) {
            return new ArticleComment[size];
        }
    };

    /**
     * Returns only what was set on this instance; there is no database lookup.
     */
    public Translation getTranslation() {
        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    /**
     * Whether the comment was written by the given user.
     */
    public boolean isMine(String userId) {
        // Compares the given id with the decimal text of owner. For owner 42, "42" matches but
        // "042" and " 42" do not. A null id never matches.
        return userId != null && userId.equals(String.valueOf(owner));
    }

}
