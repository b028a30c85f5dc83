/*
 * Represents one group chat message that can be mapped from JSON, passed as a Parcelable and
 * copied. Gson maps the from_* keys onto the sender, device and room fields. writeToParcel and the
 * Parcel constructor move every field in one fixed order, and the nullable id is preceded by a
 * presence byte. clone gives a field-by-field copy. The type and send-failure helpers compare the
 * raw type and status ints with MsgType and SendStatus constants. setStatus refuses to leave
 * either take-back status once it has been reached.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.base.logging.JsonUtil;

public class GroupMessage implements Parcelable, Cloneable {
    /**
     * Boxed so it can be null. Because Parcel has no nullable long, writeToParcel adds a flag byte
     * for it.
     */
    private Long id;                         // DB
    private long seq;                        // 服务端返回的sequence
    private String uuid;
    private String version;                  // 版本号
    private int type;                        // 消息类型
    @SerializedName("from_room_id")
    private String roomId;                   // 所在Group
    @SerializedName("from_user_id")
    private String fromUserId;               // 消息发送方的用户id
    @SerializedName("from_user_nickname")
    private String fromUserNickname;         // 消息发送方的昵称
    @SerializedName("from_user_avatar")
    private String fromUserAvatar;           // 消息发送方的头像
    @SerializedName("from_user_type")
    private int fromUserType;                // 用户类型
    @SerializedName("from_user_avatar_frame")
    private long fromUserAvatarFrame;        // 头像框id
    @SerializedName("from_user_bubble_frame")
    private long fromUserBubbleFrame;        // 聊天框id
    @SerializedName("from_device_type")
    private int fromDeviceType;              // 消息发送方的系统类型
    @SerializedName("from_device_version")
    private String fromDeviceVersion;        // 消息发送方的系统版本
    @SerializedName("to_device_type")
    private int toDeviceType;                // 消息接收方的系统类型
    private String toUserId;                 // 接收方账号
    private long timestamp;                  // 客户端发送消息的时间戳
    private String content;                  // 消息内容
    private String searchContent;            // 搜索的信息以这个为主
    private int status;                      // 消息状态
    @SerializedName("from_room_name")
    private String fromRoomName;             // 消息室名称
    @SerializedName("from_room_icon")
    private String fromRoomIcon;             // 消息室图标
    private String extra;

    public String getContent() {
        return content;
    }
    public String getExtra() {
        return extra;
    }
    public int getFromDeviceType() {
        return fromDeviceType;
    }
    public String getFromDeviceVersion() {
        return fromDeviceVersion;
    }

    public String getFromRoomIcon() {
        return fromRoomIcon;
    }

    public String getFromRoomName() {
        return fromRoomName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }
    public long getFromUserAvatarFrame() {
        return fromUserAvatarFrame;
    }

    public long getFromUserBubbleFrame() {
        return fromUserBubbleFrame;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public int getFromUserType() {
        return fromUserType;
    }

    public Long getId() {
        return id;
    }
    public String getRoomId() {
        return roomId;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public long getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getToDeviceType() {
        return toDeviceType;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Each type helper compares the stored int with a single MsgType constant and never looks at
     * content or extra.
     */
    public boolean isRichTextType() {
        return type == MsgType.RICH_TEXT;
    }

    /**
     * Reflects status as stored, which setStatus may have kept unchanged after a take-back status
     * was reached.
     */
    public boolean isSendFailed() {
        return SendStatus.FAIL == status;
    }

    public boolean isSystemTextType() {
        return type == MsgType.SYS_TEXT;
    }

    public boolean isTextType() {
        return type == MsgType.TEXT;
    }

    public boolean isUrlType(){
        return type == MsgType.URL;
    }

    public boolean isVideoType() {
        return type == MsgType.VIDEO;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromDeviceType(int fromDeviceType) {
        this.fromDeviceType = fromDeviceType;
    }
    public void setFromDeviceVersion(String fromDeviceVersion) {
        this.fromDeviceVersion = fromDeviceVersion;
    }

    public void setFromRoomIcon(String fromRoomIcon) {
        this.fromRoomIcon = fromRoomIcon;
    }

    public void setFromRoomName(String fromRoomName) {
        this.fromRoomName = fromRoomName;
    }



    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserAvatarFrame(long fromUserAvatarFrame) {
        this.fromUserAvatarFrame = fromUserAvatarFrame;
    }

    public void setFromUserBubbleFrame(long fromUserBubbleFrame) {
        this.fromUserBubbleFrame = fromUserBubbleFrame;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
    public void setSeq(long seq) {
        this.seq = seq;
    }
    /**
     * The guard reads the current status, so call order matters. Once a take-back status is set, a
     * later setStatus(SendStatus.FAIL) is silently dropped and isSendFailed stays false. Switching
     * between the two take-back statuses is blocked too. The Parcel constructor and the full
     * constructor assign status directly and bypass this guard.
     */
    public void setStatus(int status) {
        // Statuses 106 and 6 are final and are not overwritten
        if (getStatus() == SendStatus.TAKE_BACK_EDITABLE || getStatus() == SendStatus.TAKE_BACK_UNEDITABLE) {
            return;
        }
        this.status = status;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setToDeviceType(int toDeviceType) {
        this.toDeviceType = toDeviceType;
    }
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Delegates to JsonUtil.toJson, so the text form depends on that helper's serialization
        // and not on any code here.
        return JsonUtil.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or writes 1 followed by the long, so the reader knows whether a
        // long comes next; for example, an unsaved message with id null produces just the single
        // byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Everything after the id flag must appear in the same order as the reads in the Parcel
        // constructor; a mismatch shifts every later field.
        dest.writeLong(seq);
        dest.writeString(uuid);
        dest.writeString(version);
        dest.writeInt(type);
        dest.writeString(roomId);
        dest.writeString(fromUserId);
        dest.writeString(fromUserNickname);
        dest.writeString(fromUserAvatar);
        dest.writeInt(fromUserType);
        dest.writeLong(fromUserAvatarFrame);
        dest.writeLong(fromUserBubbleFrame);
        dest.writeInt(fromDeviceType);
        dest.writeString(fromDeviceVersion);
        dest.writeInt(toDeviceType);
        dest.writeString(toUserId);
        dest.writeLong(timestamp);
        dest.writeString(content);
        dest.writeString(searchContent);
        dest.writeInt(status);
        dest.writeString(fromRoomName);
        dest.writeString(fromRoomIcon);
        dest.writeString(extra);
    }

    public static final Creator<GroupMessage> CREATOR = new Creator<GroupMessage>() {
        @Override
        public GroupMessage createFromParcel(Parcel in) {
            return new GroupMessage(in);
        }

        @Override
        public GroupMessage[] newArray(int size) {
            return new GroupMessage[size];
        }
    };

    /**
     * Used where fields are filled afterwards through setters or by Gson; status starts at 0, so
     * setStatus works until a take-back status is set.
     */
    public GroupMessage() {
    }

    protected GroupMessage(Parcel in) {
        // Mirrors the flag byte from writeToParcel: 0 restores a null id, and any other value
        // means a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        seq = in.readLong();
        uuid = in.readString();
        version = in.readString();
        type = in.readInt();
        roomId = in.readString();
        fromUserId = in.readString();
        fromUserNickname = in.readString();
        fromUserAvatar = in.readString();
        fromUserType = in.readInt();
        fromUserAvatarFrame = in.readLong();
        fromUserBubbleFrame = in.readLong();
        fromDeviceType = in.readInt();
        fromDeviceVersion = in.readString();
        toDeviceType = in.readInt();
        toUserId = in.readString();
        timestamp = in.readLong();
        content = in.readString();
        searchContent = in.readString();
        // Assigned directly, so a take-back status is restored as is, and the setStatus guard does
        // not take part here.
        status = in.readInt();
        fromRoomName = in.readString();
        fromRoomIcon = in.readString();
        extra = in.readString();
    }

    @Override
    public GroupMessage clone() throws CloneNotSupportedException {
        return (GroupMessage) super.clone();
    }

    /**
     * Assigns status directly, without the setStatus guard. It leaves fromUserNickname, both frame
     * ids, toUserId, fromRoomName and fromRoomIcon at their defaults.
     */
    public GroupMessage(Long id, long seq, String uuid, String version, int type, String roomId, String fromUserId, String fromUserAvatar, int fromUserType, int fromDeviceType, String fromDeviceVersion, int toDeviceType, long timestamp, String content, String searchContent, int status, String extra) {
        this.id = id;
        this.seq = seq;
        this.uuid = uuid;
        this.version = version;
        this.type = type;
        this.roomId = roomId;
        this.fromUserId = fromUserId;
        this.fromUserAvatar = fromUserAvatar;
        this.fromUserType = fromUserType;
        this.fromDeviceType = fromDeviceType;
        this.fromDeviceVersion = fromDeviceVersion;
        this.toDeviceType = toDeviceType;
        this.timestamp = timestamp;
        this.content = content;
        this.searchContent = searchContent;
        this.status = status;
        this.extra = extra;
    }
}
