/*
 * Carries a match candidate's profile: nickname, gender, photos, tag, voice signature, distance,
 * age and match time. It can be passed between Android components as a Parcelable.
 * getTotalImageArray builds the photo list with the avatar first, and getRepeatImagePool repeats
 * that list a number of times that depends on its size. writeToParcel and the Parcel constructor
 * must keep one field order, and the nested PersonalTag travels as its own Parcelable.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MatchMate implements Parcelable {
    private long userId;    // 用户Id
    private String nickName;    // 出示昵称
    private int gender;    // 性别
    private String avatar;    // 头像
    private String[] personalImage;    // 个人照片
    private PersonalTag tag;    // 个人标签及个人属性
    private String audioSignature;    // 语音交友签名
    private int audioSignatureDuration;    // 语音交友签名时长

    private double distance;    // 地理位置距离

    private int age;            // 年龄

    public int getAge() {
        return age;
    }

    private long matchingTime;    // 匹配时间
    /**
     * Sets only userId; every other field stays at its default until set.
     */
    public MatchMate(long userId) {
        this.userId = userId;
    }

    public String getAudioSignature() {
        return audioSignature;
    }

    public int getAudioSignatureDuration() {
        return audioSignatureDuration;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getDistance() {
        return distance;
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

    public String[] getPersonalImage() {
        return personalImage;
    }

    /**
     * Builds a new list on each call from getTotalImageArray. With one image, it returns that
     * single item. With 2 to 6 images, it appends the whole list 10, 6, 5, 4 or 3 times, giving
     * 20, 18, 20, 20 or 18 entries. For example, avatar plus two photos gives [a, p1, p2] repeated
     * six times, which is 18 entries.
     */
    public List<String> getRepeatImagePool() {
        List<String> li = new ArrayList<>();
        List<String> list = getTotalImageArray();
        if (list.size() == 0) {
            return li;
        }else if (list.size() == 1) {
            li.addAll(list);
            return li;
        } else if (list.size() == 2) {
            for (int i = 0; i < 10; i++) {
                li.addAll(list);
            }
            return li;
        }else if (list.size() == 3) {
            for (int i = 0; i < 6; i++) {
                li.addAll(list);
            }
            return li;
        }else if (list.size() == 4) {
            for (int i = 0; i < 5; i++) {
                li.addAll(list);
            }
            return li;
        }else if (list.size() == 5) {
            for (int i = 0; i < 4; i++) {
                li.addAll(list);
            }
            return li;
        }else if (list.size() == 6) {
            for (int i = 0; i < 3; i++) {
                li.addAll(list);
            }
            return li;
        } else {
            return li;
        }
    }

    public PersonalTag getTag() {
        return tag;
    }

    /**
     * Adds the avatar first only when it is non-null, then the personal images in array order.
     * Null entries inside the array are kept, so a null avatar with images [x, null] gives [x,
     * null].
     */
    public List<String> getTotalImageArray() {
        List<String> li = new ArrayList<>();
        if (avatar != null) {
            li.add(avatar);
        }
        if (personalImage != null && personalImage.length > 0) {
            for (int i = 0; i < personalImage.length; i++) {
                li.add(personalImage[i]);
            }
        }
        return li;
    }

    public long getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAudioSignature(String audioSignature) {
        this.audioSignature = audioSignature;
    }

    public void setAudioSignatureDuration(int audioSignatureDuration) {
        this.audioSignatureDuration = audioSignatureDuration;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public void setPersonalImage(String[] personalImage) {
        this.personalImage = personalImage;
    }

    public void setTag(PersonalTag tag) {
        this.tag = tag;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeInt(this.gender);
        dest.writeString(this.avatar);
        // writeStringArray also accepts a null array, and createStringArray reads it back as null,
        // so an absent photo list survives the round trip.
        dest.writeStringArray(this.personalImage);
        // Writes the tag as a nested Parcelable with its class name. The reader passes
        // PersonalTag's class loader so that the class can be found when it is unparceled.
        dest.writeParcelable(this.tag, flags);
        dest.writeString(this.audioSignature);
        dest.writeInt(this.audioSignatureDuration);
        dest.writeDouble(this.distance);
        dest.writeLong(this.matchingTime);
        // age is written last even though it is declared before matchingTime; only the write and
        // read order matters, and the Parcel constructor reads age last as well.
        dest.writeInt(this.age);
    }

    public MatchMate() {
    }

    /**
     * Reads in the same order as writeToParcel. Inserting a field on only one side would shift
     * every later value, for example putting the distance double into audioSignatureDuration.
     */
    protected MatchMate(Parcel in) {
        this.userId = in.readLong();
        this.nickName = in.readString();
        this.gender = in.readInt();
        this.avatar = in.readString();
        this.personalImage = in.createStringArray();
        this.tag = in.readParcelable(PersonalTag.class.getClassLoader());
        this.audioSignature = in.readString();
        this.audioSignatureDuration = in.readInt();
        this.distance = in.readDouble();
        this.matchingTime = in.readLong();
        this.age = in.readInt();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild MatchMate objects
     * from a Parcel.
     */
    public static final Creator<MatchMate> CREATOR = new Creator<MatchMate>() {
        @Override
        public MatchMate createFromParcel(Parcel in) {
            return new MatchMate(in);
        }

        @Override
        public MatchMate[] newArray(int size) {
            return new MatchMate[size];
        }
    };
}
