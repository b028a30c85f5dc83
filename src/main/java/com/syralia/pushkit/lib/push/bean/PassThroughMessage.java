/*
 * Carries a pass-through push message: ids, timestamps, message type, payload, display mode and a
 * nested check code, with a getter and setter for each. It implements Parcelable so it can travel
 * in Bundles and Intents. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, and CREATOR ties that constructor to Android's unparceling. The Huawei receiver
 * builds it from JSON and sets its display mode before posting it.
 */
package com.syralia.pushkit.lib.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 透传消息实体类
 */
public class PassThroughMessage implements Parcelable {

    /**
     * 展现形式
     */
    private int displayMode;

    public int getDisplayMode() {
        return displayMode;
    }

    public CheckData getCheckData() {
        return checkData;
    }

    /**
     * 校验码
     */
    private CheckData checkData;

    /**
     * 发送时间
     */
    private long sendTime;

    /**
     * 接收时间
     */
    private long receiveTime;

    /**
     * 任务ID
     */
    private String taskId;

    /**消息id
     */
    private String messageId;

    /**
     * 透传消息body
     */
    private String payload;

    /**
     * 消息类型
     */
    private int messageType;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 获取消息发送时间
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * 获取接收消息时间
     */
    public long getReceiveTime() {
        return receiveTime;
    }

    /**
     * 获取任务ID
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 消息ID
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * 获取透传消息内容
     */
    public String getPayload() {
        return payload;
    }

    /**
     * 获取消息类型
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * 创建时间
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns true only when messageType equals 5. A message whose type was never set keeps the
     * default 0 and matches neither this nor isTypeOne.
     */
    public boolean isTypeFive() {
        return 5 == this.messageType;
    }

    public boolean isTypeOne(){
        return 1 == this.messageType;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setCheckData(CheckData checkData) {
        this.checkData = checkData;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: messageId, sendTime, messageType, payload,
        // createTime, taskId, receiveTime, checkData, displayMode. Adding or reordering a field
        // means changing the Parcel constructor the same way, or every later read picks up the
        // wrong data.
        dest.writeString(this.messageId);
        dest.writeLong(this.sendTime);
        dest.writeInt(this.messageType);
        dest.writeString(this.payload);
        dest.writeLong(this.createTime);
        dest.writeString(this.taskId);
        dest.writeLong(this.receiveTime);
        // A null checkData is written as a null marker and reads back as null.
        dest.writeParcelable(this.checkData, flags);
        dest.writeInt(this.displayMode);
    }

    /**
     * The no-arg constructor leaves numbers at 0 and strings and checkData null until the setters
     * run.
     */
    public PassThroughMessage() {
    }

    protected PassThroughMessage(Parcel in) {
        this.messageId = in.readString();
        this.sendTime = in.readLong();
        this.messageType = in.readInt();
        this.payload = in.readString();
        this.createTime = in.readLong();
        this.taskId = in.readString();
        this.receiveTime = in.readLong();
        // CheckData's class loader is passed so the nested type can be found when the parcel is
        // read.
        this.checkData = in.readParcelable(CheckData.class.getClassLoader());
        this.displayMode = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<PassThroughMessage> CREATOR = new Parcelable.Creator<PassThroughMessage>() {
        @Override
        public PassThroughMessage createFromParcel(Parcel source) {
            return new PassThroughMessage(source);
        }

        @Override
        public PassThroughMessage[] newArray(int size) {
            return new PassThroughMessage[size];
        }
    };

    /**
     * Wraps a single int check code. It is parcelled as that one int, written and read in matching
     * order.
     */
    public static class CheckData implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.checkCode);
        }

        public int getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(int checkCode) {
            this.checkCode = checkCode;
        }

        private int checkCode;

        public CheckData() {

        }

        protected CheckData(Parcel in) {
            this.checkCode = in.readInt();
        }

        public static final Parcelable.Creator<CheckData> CREATOR = new Parcelable.Creator<CheckData>() {
            @Override
            public CheckData createFromParcel(Parcel source) {
                return new CheckData(source);
            }

            @Override
            public CheckData[] newArray(int size) {
                return new CheckData[size];
            }
        };
    }
}
