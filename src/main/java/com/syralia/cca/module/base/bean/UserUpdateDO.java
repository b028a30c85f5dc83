/*
 * Carries a partial user-profile update and moves it three ways: parseUser merges it onto a
 * database User, writeToParcel and the Parcel constructor pass it through an Android Parcel, and
 * the two toDTO methods build a UserUpdateDTO. Every field is a boxed or reference type, so null
 * is representable. parseUser skips null fields and the parcel path encodes them explicitly. The
 * parcel writer and reader share one fixed field order, so a field added to one must be added at
 * the same position in the other.
 */
package com.syralia.cca.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.comp.database.bean.CcaInfo;
import com.syralia.cca.comp.database.bean.EnterpriseInfo;
import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.comp.database.bean.User;

public class UserUpdateDO implements Parcelable {
    public String area;
    public String avatar;
    /**
     * birthday, hometown, audioSignature and audioSignatureDuration have no getters or setters
     * below, so callers read and write them as public fields.
     */
    public String birthday;
    public String hometown;
    public String audioSignature;
    public Long audioSignatureDuration;
    public CcaInfo ccaInfo;
    public String city;
    public String country;
    public EnterpriseInfo enterpriseInfo;
    public Boolean forbid;
    public Integer gender;
    public Integer mobile;
    public Integer mobileRegion;
    public String nickName;
    public ProfessionInfo professionInfo;
    public String region;
    public Integer type;
    public Integer userId;

    public UserUpdateDO() {
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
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

    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public Boolean getForbid() {
        return forbid;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getMobile() {
        return mobile;
    }

    public Integer getMobileRegion() {
        return mobileRegion;
    }

    public String getNickName() {
        return nickName;
    }

    public ProfessionInfo getProfessionInfo() {
        return professionInfo;
    }

    public String getRegion() {
        return region;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    public void setForbid(Boolean forbid) {
        this.forbid = forbid;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setMobile(Integer mobile) {
        this.mobile = mobile;
    }

    public void setMobileRegion(Integer mobileRegion) {
        this.mobileRegion = mobileRegion;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfessionInfo(ProfessionInfo professionInfo) {
        this.professionInfo = professionInfo;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Mutates and returns the same User that was passed in, copying only fields that are non-null
     * here, so everything else in the User keeps its old value. mobile and userId are passed as
     * strings through String.valueOf; for example, userId 42 becomes "42". If every field is null,
     * the User is returned without being dereferenced.
     */
    public User parseUser(User user) {
        if (area != null) {
            user.setArea(area);
        }
        if (avatar != null) {
            user.setAvatar(avatar);
        }
        if (birthday != null) {
            user.setBirthday(birthday);
        }
        if (hometown != null) {
            user.setHometown(hometown);
        }
        if (audioSignature != null) {
            user.setAudioSignature(audioSignature);
        }
        if (audioSignatureDuration != null) {
            user.setAudioSignatureDuration(audioSignatureDuration);
        }
        if (ccaInfo != null) {
            user.setCcaInfo(ccaInfo);
        }
        if (city != null) {
            user.setCity(city);
        }
        if (country != null) {
            user.setCountry(country);
        }
        if (enterpriseInfo != null) {
            user.setEnterpriseInfo(enterpriseInfo);
        }
        if (forbid != null) {
            user.setForbid(forbid);
        }
        if (gender != null) {
            user.setGender(gender);
        }
        if (mobile != null) {
            user.setMobile(String.valueOf(mobile));
        }
        if (mobileRegion != null) {
            user.setMobileRegion(mobileRegion);
        }
        if (nickName != null) {
            user.setNickName(nickName);
        }
        if (professionInfo != null) {
            user.setProfessionInfo(professionInfo);
        }
        if (region != null) {
            user.setRegion(region);
        }
        if (type != null) {
            user.setType(type);
        }
        if (userId != null) {
            user.setUserId(String.valueOf(userId));
        }
        return user;
    }

    /**
     * No file descriptors are written, so the contents bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and Parcelables are written directly, since Parcel records null for them. Each
     * nullable Integer or Long gets a presence byte first: 0 for null, or 1 followed by the value,
     * because the primitive write cannot carry null. birthday, hometown and the audio fields are
     * written last, after userId, and the reader expects them there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.avatar);
        dest.writeParcelable(this.ccaInfo, flags);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeParcelable(this.enterpriseInfo, flags);
        // Packs the three states of forbid into one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (forbid == null ? 0 : forbid ? 1 : 2));
        if (gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.gender);
        }
        if (mobile == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mobile);
        }
        if (mobileRegion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mobileRegion);
        }
        dest.writeString(this.nickName);
        dest.writeParcelable(this.professionInfo, flags);
        dest.writeString(this.region);
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.userId);
        }
        dest.writeString(this.birthday);
        dest.writeString(this.hometown);
        dest.writeString(this.audioSignature);
        if (audioSignatureDuration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.audioSignatureDuration);
        }
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reading one field out of place shifts every
     * later read and gives wrong values. The nested Parcelable classes' loaders are passed so
     * readParcelable can instantiate them.
     */
    protected UserUpdateDO(Parcel in) {
        this.area = in.readString();
        this.avatar = in.readString();
        this.ccaInfo = in.readParcelable(CcaInfo.class.getClassLoader());
        this.city = in.readString();
        this.country = in.readString();
        this.enterpriseInfo = in.readParcelable(EnterpriseInfo.class.getClassLoader());
        byte tmpForbid = in.readByte();
        // Byte 0 restores null. Byte 2, written for false, fails the == 1 test and so restores
        // false.
        forbid = tmpForbid == 0 ? null : tmpForbid == 1;
        if (in.readByte() == 0) {
            this.gender = null;
        } else {
            this.gender = in.readInt();
        }
        if (in.readByte() == 0) {
            this.mobile = null;
        } else {
            this.mobile = in.readInt();
        }
        if (in.readByte() == 0) {
            this.mobileRegion = null;
        } else {
            this.mobileRegion = in.readInt();
        }
        this.nickName = in.readString();
        this.professionInfo = in.readParcelable(ProfessionInfo.class.getClassLoader());
        this.region = in.readString();
        if (in.readByte() == 0) {
            this.type = null;
        } else {
            this.type = in.readInt();
        }
        if (in.readByte() == 0) {
            this.userId = null;
        } else {
            this.userId = in.readInt();
        }
        this.birthday = in.readString();
        this.hometown = in.readString();
        this.audioSignature = in.readString();
        if (in.readByte() == 0) {
            this.audioSignatureDuration = null;
        } else {
            this.audioSignatureDuration = in.readLong();
        }
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor and
     * to allocate typed arrays of them.
     */
    public static final Creator<UserUpdateDO> CREATOR = new Creator<UserUpdateDO>() {
        @Override
        public UserUpdateDO createFromParcel(Parcel source) {
            return new UserUpdateDO(source);
        }

        @Override
        public UserUpdateDO[] newArray(int size) {
            return new UserUpdateDO[size];
        }
    };


    /**
     * Reads only the given updateDO, not the instance it is called on. It copies avatar, gender,
     * nickName, region, city, country and a commerceId, and leaves area, birthday, hometown and
     * both audio fields null in the new DTO.
     */
    public UserUpdateDTO toDTO(UserUpdateDO updateDO){
        UserUpdateDTO dto = new UserUpdateDTO();
        if(updateDO.avatar != null){
            dto.avatar = updateDO.avatar;
        }
        if(updateDO.gender!= null){
            dto.gender = updateDO.gender;
        }
        if(updateDO.nickName != null){
            dto.nickName = updateDO.nickName;
        }
        if(updateDO.region!=null){
            dto.region = updateDO.region;
        }

        if(updateDO.city!=null){
            dto.city = updateDO.city;
        }

        if(updateDO.country!=null){
            dto.country = updateDO.country;
        }
        // Later checks overwrite earlier ones, so professionInfo beats enterpriseInfo, which beats
        // ccaInfo. For example, with ccaInfo id 3 and professionInfo id 9, commerceId ends as 9.
        if(updateDO.ccaInfo!=null){
            dto.commerceId = updateDO.ccaInfo.getId();
        }
        if(updateDO.enterpriseInfo != null){
            dto.commerceId = updateDO.enterpriseInfo.getId();
        }
        if(updateDO.professionInfo != null){
            dto.commerceId = updateDO.professionInfo.getId();
        }
        return dto;
    }

    /**
     * Applies the same mapping to this instance, and also carries area, birthday, hometown and
     * both audio fields.
     */
    public UserUpdateDTO toDTO(){
        UserUpdateDTO dto = new UserUpdateDTO();
        if(this.avatar != null){
            dto.avatar = this.avatar;
        }
        if(this.gender!= null){
            dto.gender = this.gender;
        }
        if(this.nickName != null){
            dto.nickName = this.nickName;
        }
        if(this.region!=null){
            dto.region = this.region;
        }

        if(this.city!=null){
            dto.city = this.city;
        }

        if(this.country!=null){
            dto.country = this.country;
        }
        // Uses the same precedence as the other overload: the last non-null of ccaInfo,
        // enterpriseInfo and professionInfo supplies commerceId.
        if(this.ccaInfo!=null){
            dto.commerceId = this.ccaInfo.getId();
        }
        if(this.enterpriseInfo != null){
            dto.commerceId = this.enterpriseInfo.getId();
        }
        if(this.professionInfo != null){
            dto.commerceId = this.professionInfo.getId();
        }

        if(this.area != null){
            dto.area = this.area;
        }
        // These are copied without a null check, which matches the guarded copies because a fresh
        // DTO already holds null.
        dto.birthday = this.birthday;
        dto.hometown = this.hometown;
        dto.audioSignature = this.audioSignature;
        dto.audioSignatureDuration = this.audioSignatureDuration;
        return dto;
    }
}
