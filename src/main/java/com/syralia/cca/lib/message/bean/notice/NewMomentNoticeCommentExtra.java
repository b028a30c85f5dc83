/*
 * Describes the comment behind a comment notice: its id, whether it was deleted, the user it
 * replies to, and its text. It travels inside NewMomentNotice as a nested Parcelable, writing and
 * reading its four fields in one shared order.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The comment a moment notice of type 1 is about.
 */
public class NewMomentNoticeCommentExtra implements Parcelable {
    private long commentId;
    private boolean commentDeleted;
    private String commentReplyUserId;
    private String content;

    /**
     * Leaves the id at zero, the flag false and the strings null.
     */
    public NewMomentNoticeCommentExtra() {
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public boolean isCommentDeleted() {
        return commentDeleted;
    }

    public void setCommentDeleted(boolean commentDeleted) {
        this.commentDeleted = commentDeleted;
    }

    public String getCommentReplyUserId() {
        return commentReplyUserId;
    }

    public void setCommentReplyUserId(String commentReplyUserId) {
        this.commentReplyUserId = commentReplyUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor. NewMomentNotice reads this
        // object back through the CREATOR found by class name.
        dest.writeLong(this.commentId);
        // The deleted flag is a single byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.commentDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.commentReplyUserId);
        dest.writeString(this.content);
    }

    protected NewMomentNoticeCommentExtra(Parcel in) {
        // Reads mirror writeToParcel: id, then deleted flag, then reply user id, then content.
        this.commentId = in.readLong();
        this.commentDeleted = in.readByte() != 0;
        this.commentReplyUserId = in.readString();
        this.content = in.readString();
    }

    public static final Creator<NewMomentNoticeCommentExtra> CREATOR = new Creator<NewMomentNoticeCommentExtra>() {
        @Override
        public NewMomentNoticeCommentExtra createFromParcel(Parcel source) {
            return new NewMomentNoticeCommentExtra(source);
        }

        @Override
        public NewMomentNoticeCommentExtra[] newArray(int size) {
            return new NewMomentNoticeCommentExtra[size];
        }
    };
}
