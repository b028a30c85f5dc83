/*
 * Describes one of the current user's own moments in full, filled by Gson from JSON and passed
 * between Android components as a Parcelable. A Parcel stores no field names, so writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order with matching
 * types. Adding or moving a field means changing both places together. The nested location, extra
 * and friends objects go through their own Parcelable code, and the like and comment lists go
 * through their CREATORs.
 */
package com.syralia.cca.module.moment.bean.momentdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.module.moment.bean.MomentFriends;

import java.util.List;

public class MomentMineDetail implements Parcelable {
    public String id;
    public boolean privacy;
    public int visibility;
    public int type;
    public int mood;
    public MomentLocation location;
    public int status;
    public long created;
    @SerializedName("image_count")
    public int imageCount;
    public String content;
    public MomentExtra extra;
    public List<MomentLike> likes;
    public List<MomentComment> comments;
    public MomentFriends friends;


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A mismatch shifts every
     * later field and yields garbage values or a read failure.
     */
    protected MomentMineDetail(Parcel in) {
        id = in.readString();
        // privacy travels as one byte, written as 1 or 0, and any nonzero byte reads back as true.
        privacy = in.readByte() != 0;
        visibility = in.readInt();
        type = in.readInt();
        mood = in.readInt();
        // The class loader of the nested type is passed so that readParcelable can find its
        // CREATOR. A location written as null reads back as null.
        location = in.readParcelable(MomentLocation.class.getClassLoader());
        status = in.readInt();
        created = in.readLong();
        imageCount = in.readInt();
        content = in.readString();
        extra = in.readParcelable(MomentExtra.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so likes
        // and comments may be null after a round trip.
        likes = in.createTypedArrayList(MomentLike.CREATOR);
        comments = in.createTypedArrayList(MomentComment.CREATOR);
        friends = in.readParcelable(MomentFriends.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR, which the framework
     * uses to rebuild instances and arrays.
     */
    public static final Creator<MomentMineDetail> CREATOR = new Creator<MomentMineDetail>() {
        @Override
        public MomentMineDetail createFromParcel(Parcel in) {
            return new MomentMineDetail(in);
        }

        @Override
        public MomentMineDetail[] newArray(int size) {
            return new MomentMineDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The boolean is stored as byte 1 or 0 to match readByte() != 0 in the constructor.
        dest.writeByte((byte) (privacy ? 1 : 0));
        dest.writeInt(visibility);
        dest.writeInt(type);
        dest.writeInt(mood);
        dest.writeParcelable(location, flags);
        dest.writeInt(status);
        dest.writeLong(created);
        dest.writeInt(imageCount);
        dest.writeString(content);
        dest.writeParcelable(extra, flags);
        dest.writeTypedList(likes);
        dest.writeTypedList(comments);
        // friends is written last, and the constructor reads it last.
        dest.writeParcelable(friends,flags);
    }
}
