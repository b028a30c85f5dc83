/*
 * Carries one user's profile, settings and related lists. Gson fills it from server JSON through
 * the snake_case keys named in the annotations, and Android components pass it between each other
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, because a Parcel stores no field names; changing one side without the other shifts
 * every later value. Getters and setters only read and assign fields, with no checks and no
 * copying of lists.
 */
package com.syralia.cca.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.beanextra.AccountMoment;
import com.syralia.cca.comp.database.beanextra.Menu;
import com.syralia.cca.comp.database.beanextra.UserTag;
import com.syralia.cca.module.base.bean.response.ResponseLoginCrony;

import java.util.List;

public class Personal implements Parcelable {
    private long created; // 注册时间
    private long lastUpdated; // 最后修改时间
    private String nickName; // 昵称
    /**
     * These starting values (gender 0, friendMode 0, dndMode -1, notificationMode -1) survive only
     * when the no-arg constructor builds the object and the JSON leaves the key out; reading from
     * a Parcel overwrites them.
     */
    private int gender = 0; // 性别
    private String area; // 地区
    private boolean voice; // 语音
    private String avatar; // 头像
    private String picture;
    private boolean isNew;
    private String signature; // 最新状态签名
    /**
     * Gson matches this field only by the username key; a plain userName key in the JSON would be
     * ignored.
     */
    @SerializedName("username")
    private String userName; // 用户名
    @SerializedName("user_id")
    private String userId; // 用户id
    @SerializedName("friend_mode")
    private int friendMode = 0; // 添加好友模式
    @SerializedName("dnd_mode")
    private int dndMode = -1;   //免打扰模式
    @SerializedName("notification_mode")
    private int notificationMode = -1;   //新消息通知模式
    private boolean isFriend; // 是否是好友
    private String qrcode; //用户二维码地址
    private String introduction;//自我介绍
    @SerializedName("open_shake")
    private boolean openShake;//摇一摇是否开启
    private String message; //我的页面显示的文字
    /**
     * This field is public as well as having a getter and setter, so it can change without going
     * through setAppFontSize.
     */
    @SerializedName("app_font_size")
    public int appFontSize;
    private int accountType; // 账户类型
    private int type; //用户类型
    private ResponseLoginCrony crony;

    private List<Menu> menus;

    private List<UserTag> tag;

    private AccountMoment moment;

    public int getAccountType() {
        return accountType;
    }

    public int getAppFontSize() {
        return appFontSize;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreated() {
        return created;
    }

    public ResponseLoginCrony getCrony() {
        return crony;
    }

    public int getDndMode() {
        return dndMode;
    }

    public int getFriendMode() {
        return friendMode;
    }

    public int getGender() {
        return gender;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public String getMessage() {
        return message;
    }

    public AccountMoment getMoment() {
        return moment;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNotificationMode() {
        return notificationMode;
    }

    public String getPicture() {
        return picture;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSignature() {
        return signature;
    }

    public List<UserTag> getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isOpenShake() {
        return openShake;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAppFontSize(int appFontSize) {
        this.appFontSize = appFontSize;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCrony(ResponseLoginCrony crony) {
        this.crony = crony;
    }

    public void setDndMode(int dndMode) {
        this.dndMode = dndMode;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setFriendMode(int friendMode) {
        this.friendMode = friendMode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMoment(AccountMoment moment) {
        this.moment = moment;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotificationMode(int notificationMode) {
        this.notificationMode = notificationMode;
    }

    public void setOpenShake(boolean openShake) {
        this.openShake = openShake;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTag(List<UserTag> tag) {
        this.tag = tag;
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

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: created and lastUpdated first, then strings and ints
        // interleaved. The Parcel constructor below mirrors it line for line.
        dest.writeLong(this.created);
        dest.writeLong(this.lastUpdated);
        dest.writeString(this.nickName);
        dest.writeInt(this.gender);
        dest.writeString(this.area);
        dest.writeString(this.avatar);
        dest.writeString(this.picture);
        dest.writeString(this.signature);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeInt(this.friendMode);
        dest.writeInt(this.dndMode);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.openShake ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.appFontSize);
        dest.writeByte(this.voice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFriend ? (byte) 1 : (byte) 0);
        // writeTypedList writes a count, or -1 for a null list, followed by each element.
        // createTypedArrayList returns null for -1, so a null menus or tag list stays null after
        // the round trip.
        dest.writeTypedList(this.menus);
        dest.writeTypedList(this.tag);
        dest.writeInt(this.notificationMode);
        dest.writeInt(this.accountType);
        dest.writeInt(this.type);
        dest.writeString(this.introduction);
        // crony is nested as its own Parcelable, together with its class name so the reader can
        // find its CREATOR.
        dest.writeParcelable(crony, flags);
        dest.writeString(this.qrcode);
    }

    /**
     * Gson builds instances through this constructor, so the field initializers above take effect
     * before the JSON values are assigned.
     */
    public Personal() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Each read consumes the next value, so a
     * single mismatch corrupts every later field.
     */
    protected Personal(Parcel in) {
        this.created = in.readLong();
        this.lastUpdated = in.readLong();
        this.nickName = in.readString();
        this.gender = in.readInt();
        this.area = in.readString();
        this.avatar = in.readString();
        this.picture = in.readString();
        this.signature = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.friendMode = in.readInt();
        this.dndMode = in.readInt();
        this.openShake = in.readByte() != 0;
        this.message = in.readString();
        this.appFontSize = in.readInt();
        this.voice = in.readByte() != 0;
        this.isNew = in.readByte() != 0;
        this.isFriend = in.readByte() != 0;
        // Uses the element types' own CREATORs to rebuild each Menu and UserTag.
        this.menus = in.createTypedArrayList(Menu.CREATOR);
        this.tag = in.createTypedArrayList(UserTag.CREATOR);
        this.notificationMode = in.readInt();
        this.accountType = in.readInt();
        this.type = in.readInt();
        this.introduction = in.readString();
        // Passes ResponseLoginCrony's class loader so the Parcel can resolve the class name that
        // writeParcelable wrote.
        this.crony = in.readParcelable(ResponseLoginCrony.class.getClassLoader());
        this.qrcode = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild Personal objects from a Parcel and to allocate
     * arrays of them.
     */
    public static final Creator<Personal> CREATOR = new Creator<Personal>() {
        @Override
        public Personal createFromParcel(Parcel source) {
            return new Personal(source);
        }

        @Override
        public Personal[] newArray(int size) {
            return new Personal[size];
        }
    };
}
