/*
 * A chat message record that the app stores, turns into JSON and passes between Android components
 * as a Parcelable. Values come in through the setters, the all-fields constructor or a Parcel. The
 * isXxx helpers classify a message by comparing type, status and fromUserType with constants.
 * writeToParcel and the Parcel constructor must stay in lockstep field by field, because the
 * parcel carries no field names. setStatus is the only setter with a rule: once a message holds
 * either take-back status, that setter no longer changes it.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.base.logging.JsonUtil;

public class UserMessage implements Parcelable, Cloneable {

    /**
     * 数据库主键
     */
    private Long id;

    /**
     * 消息的序列号
     */
    private long seq;

    /**
     * 消息的唯一ID
     */
    private String uuid;

    /**
     * Kept as an opaque string; nothing in this class parses or compares it.
     */
    private String version;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 发给谁
     */
    @SerializedName("to_user_id")
    private String toUserId;

    /**
     * 谁发的
     */
    @SerializedName("from_user_id")
    private String fromUserId;

    /**
     * 发送方昵称
     */
    @SerializedName("from_user_nickname")
    private String fromUserNickname;

    /**
     * 发送方头像
     */
    @SerializedName("from_user_avatar")
    private String fromUserAvatar;

    /**
     * isSecretFriend compares this value directly with the literal 2.
     */
    @SerializedName("from_user_type")
    private int fromUserType;

    /**
     * 发送方用户关系，状态
     */
    @SerializedName("from_user_relation")
    private int fromUserRelation;

    /**
     * 发送方的用户的头像挂件信息
     */
    @SerializedName("from_user_avatar_frame")
    private long fromUserAvatarFrame;

    /**
     * 发送方的用户气泡信息
     */
    @SerializedName("from_user_bubble_frame")
    private long fromUserBubbleFrame;

    /**
     * 消息的时间戳
     */
    private long timestamp;

    /**
     * 发送方的设备的信息
     */
    @SerializedName("from_device_type")
    private int fromDeviceType;

    /**
     * Kept as text, unlike the integer fromDeviceType sent alongside it.
     */
    @SerializedName("from_device_version")
    private String fromDeviceVersion;

    /**
     * 接收方设备类型
     */
    @SerializedName("to_device_type")
    private int toDeviceType;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 用于搜索的消息内容
     */
    private String searchContent;

    /**
     * 消息的状态
     */
    private int status;

    /**
     * 消息的扩展数据
     */
    private String extra;

    /**
     * Renders the whole message as JSON through JsonUtil, so a log line shows every field, content
     * and extra included, rather than an object reference.
     */
    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    public UserMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id may be null, so a marker byte goes first: 0 means null and no long follows, 1 means
        // the id follows as a long. For example, id = null writes a single 0 and the next value is
        // seq, while id = 42 writes 1 and then 42.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        // From here each field is written in declaration order. The Parcel constructor reads them
        // back in exactly this sequence, so adding, removing or reordering a field must be
        // mirrored there, or every later value is misread.
        dest.writeLong(this.seq);
        dest.writeString(this.uuid);
        dest.writeString(this.version);
        dest.writeInt(this.type);
        dest.writeString(this.toUserId);
        dest.writeString(this.fromUserId);
        dest.writeString(this.fromUserNickname);
        dest.writeString(this.fromUserAvatar);
        dest.writeInt(this.fromUserType);
        dest.writeInt(this.fromUserRelation);
        dest.writeLong(this.fromUserAvatarFrame);
        dest.writeLong(this.fromUserBubbleFrame);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.fromDeviceType);
        dest.writeString(this.fromDeviceVersion);
        dest.writeInt(this.toDeviceType);
        dest.writeString(this.content);
        dest.writeString(this.searchContent);
        dest.writeInt(this.status);
        dest.writeString(this.extra);
    }

    /**
     * Rebuilds a message from a parcel made by writeToParcel, reading the same types in the same
     * order. status is assigned directly, so the take-back lock in setStatus does not apply here.
     */
    protected UserMessage(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.seq = in.readLong();
        this.uuid = in.readString();
        this.version = in.readString();
        this.type = in.readInt();
        this.toUserId = in.readString();
        this.fromUserId = in.readString();
        this.fromUserNickname = in.readString();
        this.fromUserAvatar = in.readString();
        this.fromUserType = in.readInt();
        this.fromUserRelation = in.readInt();
        this.fromUserAvatarFrame = in.readLong();
        this.fromUserBubbleFrame = in.readLong();
        this.timestamp = in.readLong();
        this.fromDeviceType = in.readInt();
        this.fromDeviceVersion = in.readString();
        this.toDeviceType = in.readInt();
        this.content = in.readString();
        this.searchContent = in.readString();
        this.status = in.readInt();
        this.extra = in.readString();
    }

    /**
     * Delegates to Object.clone, which copies each field value; the return type is narrowed to
     * UserMessage so callers need no cast.
     */
    @Override
    public UserMessage clone() throws CloneNotSupportedException {
        return (UserMessage) super.clone();
    }

    /**
     * Factory that the Parcelable machinery looks up by this exact name to unparcel messages and
     * to allocate typed arrays.
     */
    public static final Creator<UserMessage> CREATOR = new Creator<UserMessage>() {
        @Override
        public UserMessage createFromParcel(Parcel source) {
            return new UserMessage(source);
        }

        @Override
        public UserMessage[] newArray(int size) {
            return new UserMessage[size];
        }
    };

    /**
     * Sets every field except fromUserNickname, fromUserAvatar, fromUserAvatarFrame and
     * fromUserBubbleFrame. Those keep their defaults (null or 0) until their setters are called.
     * status is assigned directly rather than through setStatus.
     */
    public UserMessage(Long id, long seq, String uuid, String version, int type, String toUserId, String fromUserId, int fromUserType, int fromUserRelation, long timestamp, int fromDeviceType, String fromDeviceVersion, int toDeviceType, String content, String searchContent, int status, String extra) {
        this.id = id;
        this.seq = seq;
        this.uuid = uuid;
        this.version = version;
        this.type = type;
        this.toUserId = toUserId;
        this.fromUserId = fromUserId;
        this.fromUserType = fromUserType;
        this.fromUserRelation = fromUserRelation;
        this.timestamp = timestamp;
        this.fromDeviceType = fromDeviceType;
        this.fromDeviceVersion = fromDeviceVersion;
        this.toDeviceType = toDeviceType;
        this.content = content;
        this.searchContent = searchContent;
        this.status = status;
        this.extra = extra;
    }

    public boolean isTextType() {
        return type == MsgType.TEXT;
    }

    public boolean isUrlType() {
        return type == MsgType.URL;
    }

    public boolean isVideoType() {
        return type == MsgType.VIDEO;
    }

    public boolean isSystemTextType() {
        return type == MsgType.SYS_TEXT;
    }

    public boolean isCallType() {
        // True for either call type, video or voice; every other type, text included, gives false.
        return type == MsgType.PHONE_VIDEO || type == MsgType.PHONE_VOICE;
    }

    public boolean isSendFailed() {
        // True only when status equals SendStatus.FAIL; any other status, a take-back one
        // included, counts as not failed.
        return SendStatus.FAIL == status;
    }

    public boolean isSecretFriend() {
        return 2 == fromUserType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String receiverId) {
        this.toUserId = receiverId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String senderId) {
        this.fromUserId = senderId;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String senderNickname) {
        this.fromUserNickname = senderNickname;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String senderAvatar) {
        this.fromUserAvatar = senderAvatar;
    }

    public int getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public int getFromUserRelation() {
        return fromUserRelation;
    }

    public void setFromUserRelation(int senderRelation) {
        this.fromUserRelation = senderRelation;
    }

    public long getFromUserAvatarFrame() {
        return fromUserAvatarFrame;
    }

    public void setFromUserAvatarFrame(long senderAvatarFrame) {
        this.fromUserAvatarFrame = senderAvatarFrame;
    }

    public long getFromUserBubbleFrame() {
        return fromUserBubbleFrame;
    }

    public void setFromUserBubbleFrame(long senderBubbleFrame) {
        this.fromUserBubbleFrame = senderBubbleFrame;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getFromDeviceType() {
        return fromDeviceType;
    }

    public void setFromDeviceType(int fromDeviceType) {
        this.fromDeviceType = fromDeviceType;
    }

    public String getFromDeviceVersion() {
        return fromDeviceVersion;
    }

    public void setFromDeviceVersion(String fromDeviceVersion) {
        this.fromDeviceVersion = fromDeviceVersion;
    }

    public int getToDeviceType() {
        return toDeviceType;
    }

    public void setToDeviceType(int receiverDevice) {
        this.toDeviceType = receiverDevice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The check tests the current status, not the new one. A message can move into a take-back
     * state once, and after that every call does nothing, even a switch between the two take-back
     * values. Example: with status FAIL, setStatus(TAKE_BACK_EDITABLE) applies, and a later
     * setStatus(FAIL) is ignored.
     */
    public void setStatus(int status) {
        // 状态为 106 或 6 时不再变更
        if (this.status != SendStatus.TAKE_BACK_EDITABLE && this.status != SendStatus.TAKE_BACK_UNEDITABLE) {
            this.status = status;
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
