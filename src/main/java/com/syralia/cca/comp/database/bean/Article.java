/*
 * Article is the entity behind a community feed item. It holds plain fields copied to and from the
 * local row, and it is Parcelable so a whole article can travel between Android components. It
 * also has a lazily loaded link to its Translation. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, because a Parcel carries no field names. The
 * translation link needs a DaoSession attached from outside; without one, getTranslation only
 * returns whatever setTranslation stored.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.dao.DaoSession;
import com.syralia.cca.comp.database.dao.TranslationDao;

import java.util.List;

/**
 * A community article. _id is the local row, id the server's article id. cacheType tells which
 * list cached it (7 is a local draft not yet posted), topicId the topic list it came from. Its
 * translation is the TRANSLATION row keyed by id.
 */
public class Article implements Parcelable, MultiItemEntity {

    /**
     * Nullable local row key. The parcel writes a presence byte before it, so a null _id comes
     * back as null rather than 0.
     */
    private Long _id;
    /**
     * Server article id. It is also the key used to load the TRANSLATION row in getTranslation.
     */
    private long id;
    private long created;
    private long owner;
    private String ownerNickname;
    private int gender;
    private String ownerAvatar;
    private String content;
    private int distance;
    private String address;
    private int type;
    private boolean like;
    private boolean verified;
    private int score;
    private Statis statis;
    private MomentLocation location;
    private MomentExtra extra;
    private List<ArticleComment> comments;
    /**
     * The only value this class gives a meaning to is 7, which isDraft checks.
     */
    private int cacheType;
    private Moment compatFields;
    private int visibility;
    private List<ArticleTopic> topics;
    private long avatarFrame;
    private boolean forbid;
    private long topicId;
    private int reasonType;
    private String reasonContent;
    /**
     * Cached to-one target. It is not written to the parcel, so an unparcelled copy starts with it
     * null.
     */
    private Translation translation;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /**
     * Holds the id for which translation was last resolved. Null means nothing has been resolved
     * yet, so the next getTranslation call with a session queries the database.
     */
    private transient Long translation__resolvedKey;

    public Article() {
    }

    /**
     * Takes every stored column in field order. translation and the session are not among the
     * arguments and stay null until they are set.
     */
    public Article(Long _id, long id, long created, long owner, String ownerNickname, int gender, String ownerAvatar, String content, int distance, String address, int type, boolean like, boolean verified, int score, Statis statis, MomentLocation location, MomentExtra extra, List<ArticleComment> comments, int cacheType, Moment compatFields, int visibility, List<ArticleTopic> topics, long avatarFrame, boolean forbid, long topicId, int reasonType, String reasonContent) {
        this._id = _id;
        this.id = id;
        this.created = created;
        this.owner = owner;
        this.ownerNickname = ownerNickname;
        this.gender = gender;
        this.ownerAvatar = ownerAvatar;
        this.content = content;
        this.distance = distance;
        this.address = address;
        this.type = type;
        this.like = like;
        this.verified = verified;
        this.score = score;
        this.statis = statis;
        this.location = location;
        this.extra = extra;
        this.comments = comments;
        this.cacheType = cacheType;
        this.compatFields = compatFields;
        this.visibility = visibility;
        this.topics = topics;
        this.avatarFrame = avatarFrame;
        this.forbid = forbid;
        this.topicId = topicId;
        this.reasonType = reasonType;
        this.reasonContent = reasonContent;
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

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The row layout of the community feeds (BaseMultiItemQuickAdapter) is the article's type. */
    @Override
    public int getItemType() {
        return type;
    }

    public boolean getLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean getVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Statis getStatis() {
        return statis;
    }

    public void setStatis(Statis statis) {
        this.statis = statis;
    }

    public MomentLocation getLocation() {
        return location;
    }

    public void setLocation(MomentLocation location) {
        this.location = location;
    }

    public MomentExtra getExtra() {
        return extra;
    }

    public void setExtra(MomentExtra extra) {
        this.extra = extra;
    }

    public List<ArticleComment> getComments() {
        return comments;
    }

    public void setComments(List<ArticleComment> comments) {
        this.comments = comments;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public Moment getCompatFields() {
        return compatFields;
    }

    public void setCompatFields(Moment compatFields) {
        this.compatFields = compatFields;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public List<ArticleTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<ArticleTopic> topics) {
        this.topics = topics;
    }

    public long getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(long avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public boolean getForbid() {
        return forbid;
    }

    public void setForbid(boolean forbid) {
        this.forbid = forbid;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getReasonType() {
        return reasonType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public String getReasonContent() {
        return reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    /**
     * isLike, isVerified and isForbid return the same fields as getLike, getVerified and
     * getForbid.
     */
    public boolean isLike() {
        return like;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isForbid() {
        return forbid;
    }

    /**
     * A local draft: built from the publish screen and not yet accepted by the server.
     */
    public boolean isDraft() {
        return cacheType == 7;
    }

    public boolean isVideo() {
        // Type 3 marks a video article. The same type also chooses the feed row layout through
        // getItemType.
        return type == 3;
    }

    /**
     * Whether the owner is one of the account's secret contacts (contact type 2).
     */
    public boolean isOwnerSecretFriend() {
        // Looks the contact up again on every call, turning owner into its decimal text (owner
        // 1024 becomes "1024"). Nothing is cached here.
        Contact contact = AppDatabase.getContactRepository().findContact(String.valueOf(owner));
        // A missing contact counts as not secret rather than causing a failure.
        return contact != null && contact.getType() == FriendType.SECRET;
    }

    /**
     * To-one relationship, resolved on first access with the article id as key. An article never
     * read from or written to the database has no session and returns the translation set on it.
     */
    public Translation getTranslation() {
        // The key is the server id, not the local _id, so two local rows of the same article
        // resolve to one translation.
        Long __key = this.id;
        // The database is queried only when a session is attached and the resolved key differs
        // from id. Example: after resolving for id 5, setId(6) makes the next call load the row
        // for 6. If load finds nothing, translation becomes null but the key is still recorded, so
        // the same miss is not queried again until id changes.
        if (daoSession != null && (translation__resolvedKey == null || !translation__resolvedKey.equals(__key))) {
            TranslationDao targetDao = daoSession.getTranslationDao();
            // The database read happens outside the lock. Only the two assignments below are made
            // together under it.
            Translation translationNew = targetDao.load(__key);
            // Keeps translation and its resolved key in step for readers on other threads.
            synchronized (this) {
                translation = translationNew;
                translation__resolvedKey = __key;
            }
        }
        return translation;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTranslation(Translation translation) {
        synchronized (this) {
            this.translation = translation;
            // Marks the given translation as resolved under its own seq. If seq differs from id,
            // the next getTranslation with a session replaces it with the row loaded by id. A null
            // translation clears the key, which forces a reload.
            translation__resolvedKey = translation == null ? null : translation.getSeq();
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later field is read from the wrong bytes.
     */
    protected Article(Parcel in) {
        // A 0 byte means _id was null; otherwise the long value follows it.
        _id = in.readByte() == 0 ? null : in.readLong();
        id = in.readLong();
        created = in.readLong();
        owner = in.readLong();
        ownerNickname = in.readString();
        gender = in.readInt();
        ownerAvatar = in.readString();
        content = in.readString();
        distance = in.readInt();
        address = in.readString();
        type = in.readInt();
        // Booleans travel as single bytes, and any non-zero byte reads back as true.
        like = in.readByte() != 0;
        verified = in.readByte() != 0;
        score = in.readInt();
        // Nested parcelables are rebuilt with their own class loaders. A null written by
        // writeParcelable reads back as null.
        statis = in.readParcelable(Statis.class.getClassLoader());
        location = in.readParcelable(MomentLocation.class.getClassLoader());
        extra = in.readParcelable(MomentExtra.class.getClassLoader());
        // A null list was written as a negative count and comes back as null, not as an empty
        // list.
        comments = in.createTypedArrayList(ArticleComment.CREATOR);
        cacheType = in.readInt();
        compatFields = in.readParcelable(Moment.class.getClassLoader());
        visibility = in.readInt();
        topics = in.createTypedArrayList(ArticleTopic.CREATOR);
        avatarFrame = in.readLong();
        forbid = in.readByte() != 0;
        topicId = in.readLong();
        reasonType = in.readInt();
        reasonContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte goes first, matching the read in the Parcel constructor.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeLong(id);
        dest.writeLong(created);
        dest.writeLong(owner);
        dest.writeString(ownerNickname);
        dest.writeInt(gender);
        dest.writeString(ownerAvatar);
        dest.writeString(content);
        dest.writeInt(distance);
        dest.writeString(address);
        dest.writeInt(type);
        dest.writeByte((byte) (like ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeInt(score);
        dest.writeParcelable(statis, flags);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(extra, flags);
        dest.writeTypedList(comments);
        dest.writeInt(cacheType);
        dest.writeParcelable(compatFields, flags);
        dest.writeInt(visibility);
        dest.writeTypedList(topics);
        dest.writeLong(avatarFrame);
        dest.writeByte((byte) (forbid ? 1 : 0));
        dest.writeLong(topicId);
        dest.writeInt(reasonType);
        dest.writeString(reasonContent);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android calls this to rebuild single articles and arrays of articles from a Parcel.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
