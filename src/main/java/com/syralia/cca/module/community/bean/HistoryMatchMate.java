/*
 * Parcelable record of a previously matched user, with the user's id, nickname, gender, avatar and
 * matching time. The public no-argument constructor creates an empty instance for the setters to
 * fill. The protected Parcel constructor is used by CREATOR and reads the fields in the order
 * writeToParcel writes them.
 */
package com.syralia.cca.module.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryMatchMate implements Parcelable {

    private long userId;

    private String nickName;

    private int gender;

    private String avatar;

    private long matchingTime;

    /**
     * The order is long, String, int, String, long, the same as writeToParcel. A mismatch would
     * shift every value read after it.
     */
    protected HistoryMatchMate(Parcel in) {
        userId = in.readLong();
        nickName = in.readString();
        gender = in.readInt();
        avatar = in.readString();
        matchingTime = in.readLong();
    }

    public static final Creator<HistoryMatchMate> CREATOR = new Creator<HistoryMatchMate>() {
        @Override
        public HistoryMatchMate createFromParcel(Parcel in) {
            return new HistoryMatchMate(in);
        }

        @Override
        public HistoryMatchMate[] newArray(int size) {
            return new HistoryMatchMate[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public long getMatchingTime() {
        return matchingTime;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMatchingTime(long matchingTime) {
        this.matchingTime = matchingTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    /**
     * Leaves the numbers at 0 and the strings null until the setters run.
     */
    public HistoryMatchMate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes mirror the Parcel constructor one for one, so adding or reordering a field
        // must change both places.
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeInt(gender);
        dest.writeString(avatar);
        dest.writeLong(matchingTime);
    }
}
