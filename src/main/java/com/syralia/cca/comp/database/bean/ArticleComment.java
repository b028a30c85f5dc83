package com.syralia.cca.comp.database.bean;

import com.syralia.cca.comp.database.beanextra.Statis;

public class ArticleComment {

    private Long _id;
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
    private long replyCommentId;
    private long replyCommenUserId;
    private String replyCommentUserNickName;
    private Statis statis;
    private transient Translation translation;

    public ArticleComment() {
    }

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
        return userId != null && userId.equals(String.valueOf(owner));
    }

}
