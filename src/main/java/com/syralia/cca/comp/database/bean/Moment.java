/*
 * Holds one timeline moment and makes the whole object graph Parcelable. It covers author details,
 * text, a parsed location and extra object, mood, visibility, creation time, mention and publish
 * state, article counters, and lists of likes and comments. writeToParcel writes a presence byte
 * and the nullable _id, then the scalars and the two nested Parcelables, and finally the two typed
 * lists. The Parcel constructor reads them back in the same order. The all-field constructor
 * leaves likes and comments null. isSecretFriend is the only method that reaches outside the
 * object, querying the contact repository through AppDatabase on each call.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.constants.FriendType;
import java.util.List;

/**
 * A moment of the moments timeline. Its likes and comments are kept in their own tables and set
 * on it after loading. sendState 2 means the server has accepted it.
 */
public class Moment implements Parcelable {

    /**
     * A nullable Long, separate from the String momentId. The parcel code writes a 0/1 marker
     * before it.
     */
    private Long _id;
    private String momentId;
    private String userId;
    private String userNickname;
    private String userAvatar;
    private int type;
    private String content;
    /**
     * Nested Parcelable objects rather than strings. writeParcelable records their class and
     * accepts null, and reading them needs the matching class loader.
     */
    private MomentLocation location;
    private MomentExtra extra;
    private int mood;
    private int visibility;
    private long created;
    private boolean mentionedMe;
    /**
     * Compared with 2 in isPublishSuccess. Every other value, including the default 0, counts as
     * not published.
     */
    private int sendState;
    private boolean officialAssistant;
    private int articleLikes;
    private int articleComments;
    /**
     * Not set by the all-field constructor, so both lists stay null until setLikes or setComments.
     * A null list is written and read back through the parcel as null.
     */
    private List<MomentLike> likes;
    private List<MomentComment> comments;

    public Moment() {
    }

    /**
     * Seventeen positional parameters that cover every field except likes and comments. Argument
     * order must follow the declaration order.
     */
    public Moment(Long _id, String momentId, String userId, String userNickname, String userAvatar, int type, String content, MomentLocation location, MomentExtra extra, int mood, int visibility, long created, boolean mentionedMe, int sendState, boolean officialAssistant, int articleLikes, int articleComments) {
        this._id = _id;
        this.momentId = momentId;
        this.userId = userId;
        this.userNickname = userNickname;
        this.userAvatar = userAvatar;
        this.type = type;
        this.content = content;
        this.location = location;
        this.extra = extra;
        this.mood = mood;
        this.visibility = visibility;
        this.created = created;
        this.mentionedMe = mentionedMe;
        this.sendState = sendState;
        this.officialAssistant = officialAssistant;
        this.articleLikes = articleLikes;
        this.articleComments = articleComments;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public boolean getMentionedMe() {
        return mentionedMe;
    }

    public void setMentionedMe(boolean mentionedMe) {
        this.mentionedMe = mentionedMe;
    }

    /**
     * Returns the same field as getMentionedMe. Both names read one value.
     */
    public boolean isMentionedMe() {
        return mentionedMe;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public boolean getOfficialAssistant() {
        return officialAssistant;
    }

    public void setOfficialAssistant(boolean officialAssistant) {
        this.officialAssistant = officialAssistant;
    }

    /**
     * Returns the same field as getOfficialAssistant. Both names read one value.
     */
    public boolean isOfficialAssistant() {
        return officialAssistant;
    }

    public int getArticleLikes() {
        return articleLikes;
    }

    public void setArticleLikes(int articleLikes) {
        this.articleLikes = articleLikes;
    }

    public int getArticleComments() {
        return articleComments;
    }

    public void setArticleComments(int articleComments) {
        this.articleComments = articleComments;
    }

    /**
     * Reads in exactly the writeToParcel order. location and extra use their own classes' loaders
     * so the nested objects can be created. The lists come last and are built with the MomentLike
     * and MomentComment CREATORs, so those types must stay Parcelable.
     */
    protected Moment(Parcel in) {
        _id = in.readByte() == 0 ? null : in.readLong();
        momentId = in.readString();
        userId = in.readString();
        userNickname = in.readString();
        userAvatar = in.readString();
        type = in.readInt();
        content = in.readString();
        location = in.readParcelable(MomentLocation.class.getClassLoader());
        extra = in.readParcelable(MomentExtra.class.getClassLoader());
        mood = in.readInt();
        visibility = in.readInt();
        created = in.readLong();
        mentionedMe = in.readByte() != 0;
        sendState = in.readInt();
        officialAssistant = in.readByte() != 0;
        articleLikes = in.readInt();
        articleComments = in.readInt();
        likes = in.createTypedArrayList(MomentLike.CREATOR);
        comments = in.createTypedArrayList(MomentComment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null _id writes only marker 0. Otherwise marker 1 is followed by the long value.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeString(momentId);
        dest.writeString(userId);
        dest.writeString(userNickname);
        dest.writeString(userAvatar);
        dest.writeInt(type);
        dest.writeString(content);
        // The flags passed in go on to the nested objects, so any write flag the caller sets
        // applies to them too.
        dest.writeParcelable(location, flags);
        dest.writeParcelable(extra, flags);
        dest.writeInt(mood);
        dest.writeInt(visibility);
        dest.writeLong(created);
        dest.writeByte((byte) (mentionedMe ? 1 : 0));
        dest.writeInt(sendState);
        dest.writeByte((byte) (officialAssistant ? 1 : 0));
        dest.writeInt(articleLikes);
        dest.writeInt(articleComments);
        // Written after all scalars, with likes before comments. The reader's createTypedArrayList
        // calls must stay last and in this order.
        dest.writeTypedList(likes);
        dest.writeTypedList(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Moment> CREATOR = new Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel in) {
            return new Moment(in);
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };

    public List<MomentLike> getLikes() {
        return likes;
    }

    public void setLikes(List<MomentLike> likes) {
        this.likes = likes;
    }

    public List<MomentComment> getComments() {
        return comments;
    }

    public void setComments(List<MomentComment> comments) {
        this.comments = comments;
    }

    /**
     * Example: sendState 2 gives true, while 0, 1 or any other value gives false.
     */
    public boolean isPublishSuccess() {
        return sendState == 2;
    }

    /**
     * Whether the author is one of the account's secret contacts (contact type 2).
     */
    public boolean isSecretFriend() {
        // Each call performs a fresh repository lookup, and nothing is cached on the Moment.
        // Calling it for every list item repeats the query each time.
        Contact contact = AppDatabase.getContactRepository().findContact(userId);
        // Checks for a null contact before reading its type, so an author with no contact record
        // returns false instead of throwing.
        return contact != null && contact.getType() == FriendType.SECRET;
    }

}
