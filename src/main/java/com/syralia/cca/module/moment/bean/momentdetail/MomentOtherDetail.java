/*
 * Describes another user's moment in full, including who posted it, whether it mentions the
 * current user and whether that user is a friend. Gson fills it from JSON, and it is passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must stay
 * in lockstep, with the same fields in the same order and the same types, because a Parcel carries
 * no field names. The field set differs from MomentMineDetail, with user fields and isFriend in
 * place of privacy, visibility, status and friends, so the two parcel layouts are not
 * interchangeable.
 */
package com.syralia.cca.module.moment.bean.momentdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;

import java.util.List;

public class MomentOtherDetail implements Parcelable {
    public String id;
    @SerializedName("mentioned_me")
    public boolean mentionedMe;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_nickname")
    public String userNickName;
    @SerializedName("user_avatar")
    public String userAvatar;
    @SerializedName("user_type")
    public int userType;
    public int type;
    public int mood;
    public MomentLocation location;
    public long created;
    @SerializedName("image_count")
    public int imageCount;
    public String content;
    public MomentExtra extra;
    public List<MomentLike> likes;
    public List<MomentComment> comments;
    @SerializedName("is_friend")
    public boolean isFriend;



    /**
     * Reads in the exact order of writeToParcel, from id first to isFriend last. Any change to one
     * method has to be mirrored in the other.
     */
    protected MomentOtherDetail(Parcel in) {
        id = in.readString();
        // Each boolean is carried as a single byte, and any nonzero value reads as true.
        mentionedMe = in.readByte() != 0;
        userId = in.readString();
        userNickName = in.readString();
        userAvatar = in.readString();
        userType = in.readInt();
        type = in.readInt();
        mood = in.readInt();
        // A null location or extra written by writeParcelable reads back as null here.
        location = in.readParcelable(MomentLocation.class.getClassLoader());
        created = in.readLong();
        imageCount = in.readInt();
        content = in.readString();
        extra = in.readParcelable(MomentExtra.class.getClassLoader());
        // A list written as null comes back null, not empty, so callers have to handle null likes
        // and comments.
        likes = in.createTypedArrayList(MomentLike.CREATOR);
        comments = in.createTypedArrayList(MomentComment.CREATOR);
        // isFriend is the final byte in the parcel. Moving it on one side only would make the
        // neighbouring reads take the wrong bytes.
        isFriend = in.readByte() != 0;
    }

    /**
     * The framework looks up this static CREATOR to rebuild MomentOtherDetail from a Parcel and to
     * allocate arrays of it.
     */
    public static final Creator<MomentOtherDetail> CREATOR = new Creator<MomentOtherDetail>() {
        @Override
        public MomentOtherDetail createFromParcel(Parcel in) {
            return new MomentOtherDetail(in);
        }

        @Override
        public MomentOtherDetail[] newArray(int size) {
            return new MomentOtherDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The boolean is written as byte 1 or 0, which the constructor reads back with != 0.
        dest.writeByte((byte) (mentionedMe ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(userAvatar);
        dest.writeInt(userType);
        dest.writeInt(type);
        dest.writeInt(mood);
        dest.writeParcelable(location, flags);
        dest.writeLong(created);
        dest.writeInt(imageCount);
        dest.writeString(content);
        dest.writeParcelable(extra, flags);
        dest.writeTypedList(likes);
        dest.writeTypedList(comments);
        // isFriend is written last, mirroring the final read in the constructor.
        dest.writeByte((byte) (isFriend ? 1 : 0));
    }
}
