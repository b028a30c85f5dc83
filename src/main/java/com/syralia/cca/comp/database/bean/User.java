/*
 * Holds one user's profile as a mutable bean that can be passed through an Android Parcel, with
 * plain getters and setters for each field plus a few derived views. getName and getUserName pick
 * a display value from fallbacks, getTotalImageArray merges the avatar with the personal images,
 * and the relation and type checks compare stored ints against UserRelation constants and
 * FriendType helpers. The Parcel constructor and writeToParcel must stay in the same field order,
 * because that order is the whole wire format. The two SerializedName annotations map the JSON
 * keys userSettingInfo and statInfo onto fields whose Java names differ.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.beanextra.RelationResp;
import com.syralia.cca.comp.database.beanextra.UserStatInfo;
import com.syralia.cca.comp.database.beanextra.UserTag;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.UserRelation;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable lets a User travel in a Bundle or Intent. The framework rebuilds it through CREATOR,
 * which calls the protected Parcel constructor below.
 */
public class User implements Parcelable {

    private String userId;
    private String nickName;
    private String avatar;
    private String realName;
    private String userName;
    private String mobile;
    private String description;
    private int gender;
    private String area;
    private String signature;
    private String picture;
    private String sortKey;
    private int source;
    /**
     * Not read directly by the predicates. isAssistant and isOfficial pass it to FriendType, so
     * its meaning lives there.
     */
    private int type;
    private String introduction;
    private String qrCode;
    private int age;
    /**
     * May be null. getTotalImageArray skips a null list, and the Parcel code writes and recreates
     * it with writeStringList and createStringArrayList.
     */
    private List<String> personalImage;
    private String audioSignature;
    private long audioSignatureDuration;
    private String birthday;
    private String hometown;
    private String hometownName;
    private int avatarStatus;
    private String region;
    /**
     * Compared by exact equality in isFans, isFollow and isFriend. Any value equal to none of
     * those constants makes all three return false.
     */
    private int userRelation;
    private boolean blocked;
    /**
     * Public, unlike the other fields. Direct writes and setDnd reach the same value, and it is
     * parcelled as a single byte.
     */
    public boolean dnd;
    /**
     * Parcelled with writeTypedList and rebuilt through UserTag.CREATOR, so UserTag must itself be
     * Parcelable.
     */
    private List<UserTag> tags;
    private int strangerGiftMode;
    private int friendMode;
    private long avatarFrame;
    private long bubbleFrame;
    private long theLatestRecommendMatchMateTime;
    private long mySkinId;
    private long skinVersion;
    private int editedGenderCount;
    private String city;
    private String country;
    /**
     * Each id and its info object (cca, enterprise, profession) are stored and parcelled
     * separately. Nothing in this class keeps a pair in step, so setting one leaves the other as
     * it was.
     */
    private CcaInfo ccaInfo;
    private long ccaId;
    private EnterpriseInfo enterpriseInfo;
    private long enterpriseId;
    private boolean forbid;
    private int mobileRegion;
    private ProfessionInfo professionInfo;
    private long professionId;
    private boolean hasSameCc;

    // 用户设置
    @SerializedName("userSettingInfo")
    private UserSetting userSetting;

    // 用户统计信息
    @SerializedName("statInfo")
    private UserStatInfo userStatInfo;

    // 来源：二维码
    public static final int SOURCE_QRCODE = 3;

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getAudioSignature() {
        return audioSignature;
    }

    public long getAudioSignatureDuration() {
        return audioSignatureDuration;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getAvatarFrame() {
        return avatarFrame;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns the same field as isBlocked. The two accessors are interchangeable.
     */
    public boolean getBlocked() {
        return blocked;
    }

    public long getBubbleFrame() {
        return bubbleFrame;
    }

    public long getCcaId() {
        return ccaId;
    }

    public CcaInfo getCcaInfo() {
        return ccaInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public boolean getDnd() {
        return dnd;
    }

    public int getEditedGenderCount() {
        return editedGenderCount;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    /**
     * Same field as isForbid.
     */
    public boolean getForbid() {
        return forbid;
    }

    public int getFriendMode() {
        return friendMode;
    }

    public int getGender() {
        return gender;
    }

    public boolean getHasSameCc() {
        return hasSameCc;
    }

    public String getHometown() {
        return hometown;
    }

    public String getHometownName() {
        return hometownName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMobileRegion() {
        return mobileRegion;
    }

    public long getMySkinId() {
        return mySkinId;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty. realName "Li" gives "Li", while realName
     * "" with nickName "nick" gives "nick". If both are empty, the nickName value (possibly null)
     * is returned.
     */
    public String getName() {
        return TextUtils.isEmpty(realName) ? nickName : realName;
    }

    public String getNickName() {
        return nickName;
    }

    public List<String> getPersonalImage() {
        return personalImage;
    }

    public String getPicture() {
        return picture;
    }

    public long getProfessionId() {
        return professionId;
    }

    public ProfessionInfo getProfessionInfo() {
        return professionInfo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Backed by the relationResp field declared further down, after the Parcel code.
     */
    public RelationResp getRelationResp() {
        return relationResp;
    }

    public String getSignature() {
        return signature;
    }

    public long getSkinVersion() {
        return skinVersion;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getSource() {
        return source;
    }

    public int getStrangerGiftMode() {
        return strangerGiftMode;
    }

    public List<UserTag> getTags() {
        return tags;
    }

    public long getTheLatestRecommendMatchMateTime() {
        return theLatestRecommendMatchMateTime;
    }

    /**
     * Builds a fresh list on every call, so editing the result never touches avatar or
     * personalImage. The avatar always comes first. For avatar "a" and images ["p1","p2"] the
     * result is ["a","p1","p2"]. Only null is skipped, so an empty avatar string is still added,
     * and null or empty images give an empty list.
     */
    public List<String> getTotalImageArray(){
        List<String> array = new ArrayList<>();
        if(avatar != null){
            array.add(avatar);
        }
        if(personalImage != null && personalImage.size()>0){
            for (int i=0;i<personalImage.size();i++){
                array.add(personalImage.get(i));
            }
        }
        return array;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The getter writes to the field. When userName is null or empty it is replaced by the text
     * form of userId and kept, so later calls and writeToParcel see the filled value. String
     * concatenation turns a null userId into the text "null".
     */
    public String getUserName() {

        if(TextUtils.isEmpty(userName)){

            userName = ""+userId;
        }

        return userName;
    }

    public int getUserRelation() {
        return userRelation;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public UserStatInfo getUserStatInfo() {
        return userStatInfo;
    }

    /**
     * Delegates to FriendType using the stored type, so the answer changes with setType.
     */
    public boolean isAssistant() {
        return FriendType.isAssistant(type);
    }

    /**
     * Same field as getBlocked.
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * True only when userRelation equals UserRelation.FANS exactly.
     */
    public boolean isFans() {
        return UserRelation.FANS == userRelation;
    }

    /**
     * True only when userRelation equals UserRelation.FOLLOW exactly.
     */
    public boolean isFollow() {
        return UserRelation.FOLLOW == userRelation;
    }

    public boolean isForbid() {
        return forbid;
    }

    /**
     * True only when userRelation equals UserRelation.FRIEND exactly.
     */
    public boolean isFriend() {
        return UserRelation.FRIEND == userRelation;
    }

    /**
     * Delegates to FriendType with the stored type, like isAssistant.
     */
    public boolean isOfficial() {
        return FriendType.isOfficial(type);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAudioSignature(String audioSignature) {
        this.audioSignature = audioSignature;
    }

    public void setAudioSignatureDuration(long audioSignatureDuration) {
        this.audioSignatureDuration = audioSignatureDuration;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrame(long avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setBubbleFrame(long bubbleFrame) {
        this.bubbleFrame = bubbleFrame;
    }

    public void setCcaId(long ccaId) {
        this.ccaId = ccaId;
    }

    public void setCcaInfo(CcaInfo ccaInfo) {
        this.ccaInfo = ccaInfo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public void setEditedGenderCount(int editedGenderCount) {
        this.editedGenderCount = editedGenderCount;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    public void setForbid(boolean forbid) {
        this.forbid = forbid;
    }

    public void setFriendMode(int friendMode) {
        this.friendMode = friendMode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasSameCc(boolean hasSameCc) {
        this.hasSameCc = hasSameCc;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setHometownName(String hometownName) {
        this.hometownName = hometownName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileRegion(int mobileRegion) {
        this.mobileRegion = mobileRegion;
    }

    public void setMySkinId(long mySkinId) {
        this.mySkinId = mySkinId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show up in getPersonalImage
     * and in the parcel.
     */
    public void setPersonalImage(List<String> personalImage) {
        this.personalImage = personalImage;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProfessionId(long professionId) {
        this.professionId = professionId;
    }

    public void setProfessionInfo(ProfessionInfo professionInfo) {
        this.professionInfo = professionInfo;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelationResp(RelationResp relationResp) {
        this.relationResp = relationResp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSkinVersion(long skinVersion) {
        this.skinVersion = skinVersion;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStrangerGiftMode(int strangerGiftMode) {
        this.strangerGiftMode = strangerGiftMode;
    }

    /**
     * Keeps the caller's list reference, as setPersonalImage does.
     */
    public void setTags(List<UserTag> tags) {
        this.tags = tags;
    }

    public void setTheLatestRecommendMatchMateTime(long theLatestRecommendMatchMateTime) {
        this.theLatestRecommendMatchMateTime = theLatestRecommendMatchMateTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRelation(int userRelation) {
        this.userRelation = userRelation;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public void setUserStatInfo(UserStatInfo userStatInfo) {
        this.userStatInfo = userStatInfo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side only shifts every later read onto the wrong bytes. Any new field must go into
     * both methods at the same position.
     */
    protected User(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        realName = in.readString();
        userName = in.readString();
        mobile = in.readString();
        description = in.readString();
        gender = in.readInt();
        area = in.readString();
        signature = in.readString();
        picture = in.readString();
        sortKey = in.readString();
        source = in.readInt();
        type = in.readInt();
        introduction = in.readString();
        qrCode = in.readString();
        age = in.readInt();
        personalImage = in.createStringArrayList();
        audioSignature = in.readString();
        audioSignatureDuration = in.readLong();
        birthday = in.readString();
        hometown = in.readString();
        hometownName = in.readString();
        avatarStatus = in.readInt();
        region = in.readString();
        userRelation = in.readInt();
        // Booleans travel as one byte each, so any non-zero byte reads back as true, matching the
        // 1 or 0 that writeToParcel writes.
        blocked = in.readByte() != 0;
        dnd = in.readByte() != 0;
        // Needs UserTag.CREATOR to rebuild each element. A null list written by writeTypedList
        // comes back as null.
        tags = in.createTypedArrayList(UserTag.CREATOR);
        strangerGiftMode = in.readInt();
        friendMode = in.readInt();
        avatarFrame = in.readLong();
        bubbleFrame = in.readLong();
        theLatestRecommendMatchMateTime = in.readLong();
        mySkinId = in.readLong();
        skinVersion = in.readLong();
        editedGenderCount = in.readInt();
        city = in.readString();
        country = in.readString();
        // The class loader lets the framework find the nested type's CREATOR. A null written by
        // writeParcelable reads back as null.
        ccaInfo = in.readParcelable(CcaInfo.class.getClassLoader());
        ccaId = in.readLong();
        enterpriseInfo = in.readParcelable(EnterpriseInfo.class.getClassLoader());
        enterpriseId = in.readLong();
        forbid = in.readByte() != 0;
        mobileRegion = in.readInt();
        professionInfo = in.readParcelable(ProfessionInfo.class.getClassLoader());
        professionId = in.readLong();
        userSetting = in.readParcelable(UserSetting.class.getClassLoader());
        hasSameCc = in.readByte() != 0;
        userStatInfo = in.readParcelable(UserStatInfo.class.getClassLoader());
        // Last read, matching the last write in writeToParcel.
        relationResp = in.readParcelable(RelationResp.class.getClassLoader());
    }

    /**
     * The framework finds this field by its exact name CREATOR, so renaming it or making it
     * non-static breaks unparcelling.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // Makes a typed array of nulls, used when a Parcel holds an array of users.
            return new User[size];
        }
    };

    /**
     * Returns 0, so no special contents such as file descriptors are flagged for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(realName);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(description);
        dest.writeInt(gender);
        dest.writeString(area);
        dest.writeString(signature);
        dest.writeString(picture);
        dest.writeString(sortKey);
        dest.writeInt(source);
        dest.writeInt(type);
        dest.writeString(introduction);
        dest.writeString(qrCode);
        dest.writeInt(age);
        // Handles a null list, so personalImage may be null here.
        dest.writeStringList(personalImage);
        dest.writeString(audioSignature);
        dest.writeLong(audioSignatureDuration);
        dest.writeString(birthday);
        dest.writeString(hometown);
        dest.writeString(hometownName);
        dest.writeInt(avatarStatus);
        dest.writeString(region);
        dest.writeInt(userRelation);
        // Writes 1 or 0, and the reader accepts any non-zero byte as true.
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (dnd ? 1 : 0));
        dest.writeTypedList(tags);
        dest.writeInt(strangerGiftMode);
        dest.writeInt(friendMode);
        dest.writeLong(avatarFrame);
        dest.writeLong(bubbleFrame);
        dest.writeLong(theLatestRecommendMatchMateTime);
        dest.writeLong(mySkinId);
        dest.writeLong(skinVersion);
        dest.writeInt(editedGenderCount);
        dest.writeString(city);
        dest.writeString(country);
        // Passes the caller's flags on to the nested object's own writeToParcel.
        dest.writeParcelable(ccaInfo, flags);
        dest.writeLong(ccaId);
        dest.writeParcelable(enterpriseInfo, flags);
        dest.writeLong(enterpriseId);
        dest.writeByte((byte) (forbid ? 1 : 0));
        dest.writeInt(mobileRegion);
        dest.writeParcelable(professionInfo, flags);
        dest.writeLong(professionId);
        dest.writeParcelable(userSetting, flags);
        dest.writeByte((byte) (hasSameCc ? 1 : 0));
        dest.writeParcelable(userStatInfo, flags);
        // Must stay the final write, because the constructor reads relationResp last.
        dest.writeParcelable(relationResp, flags);
    }

    /**
     * Declared after the Parcel code, yet it is still part of the wire format as its final entry.
     */
    private RelationResp relationResp;

    /**
     * Assigns every argument straight to its field, lists included, so the new User shares the
     * caller's list objects. The argument order matches the field order used for parcelling.
     */
    public User(String userId, String nickName, String avatar, String realName, String userName, String mobile, String description, int gender, String area, String signature, String picture, String sortKey, int source, int type, String introduction, String qrCode, int age, List<String> personalImage, String audioSignature, long audioSignatureDuration, String birthday, String hometown, String hometownName, int avatarStatus, String region, int userRelation, boolean blocked, boolean dnd, List<UserTag> tags, int strangerGiftMode, int friendMode, long avatarFrame, long bubbleFrame, long theLatestRecommendMatchMateTime, long mySkinId, long skinVersion, int editedGenderCount, String city, String country, CcaInfo ccaInfo, long ccaId, EnterpriseInfo enterpriseInfo, long enterpriseId, boolean forbid, int mobileRegion, ProfessionInfo professionInfo, long professionId, UserSetting userSetting, boolean hasSameCc, UserStatInfo userStatInfo, RelationResp relationResp) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.realName = realName;
        this.userName = userName;
        this.mobile = mobile;
        this.description = description;
        this.gender = gender;
        this.area = area;
        this.signature = signature;
        this.picture = picture;
        this.sortKey = sortKey;
        this.source = source;
        this.type = type;
        this.introduction = introduction;
        this.qrCode = qrCode;
        this.age = age;
        this.personalImage = personalImage;
        this.audioSignature = audioSignature;
        this.audioSignatureDuration = audioSignatureDuration;
        this.birthday = birthday;
        this.hometown = hometown;
        this.hometownName = hometownName;
        this.avatarStatus = avatarStatus;
        this.region = region;
        this.userRelation = userRelation;
        this.blocked = blocked;
        this.dnd = dnd;
        this.tags = tags;
        this.strangerGiftMode = strangerGiftMode;
        this.friendMode = friendMode;
        this.avatarFrame = avatarFrame;
        this.bubbleFrame = bubbleFrame;
        this.theLatestRecommendMatchMateTime = theLatestRecommendMatchMateTime;
        this.mySkinId = mySkinId;
        this.skinVersion = skinVersion;
        this.editedGenderCount = editedGenderCount;
        this.city = city;
        this.country = country;
        this.ccaInfo = ccaInfo;
        this.ccaId = ccaId;
        this.enterpriseInfo = enterpriseInfo;
        this.enterpriseId = enterpriseId;
        this.forbid = forbid;
        this.mobileRegion = mobileRegion;
        this.professionInfo = professionInfo;
        this.professionId = professionId;
        this.userSetting = userSetting;
        this.hasSameCc = hasSameCc;
        this.userStatInfo = userStatInfo;
        this.relationResp = relationResp;
    }

    /**
     * Leaves every field at its default of null, 0 or false. On such an object getName returns
     * null and getUserName stores and returns "null".
     */
    public User() {
    }

    /**
     * Returns the literal 3, the same value as SOURCE_QRCODE but not read from it, so editing one
     * does not change the other. It can be compared with getSource.
     */
    public static int getSourceQrcode() {
        return 3;
    }
}
