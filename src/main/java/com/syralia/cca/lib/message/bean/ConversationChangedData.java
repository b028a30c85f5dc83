package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A conversation changed on the server (user notice CONVERSATION_CHANGED).
 */
public class ConversationChangedData implements Parcelable {
    private String id;
    private String targetId;
    private int targetType;
    private int type;

    public ConversationChangedData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.targetId);
        dest.writeInt(this.targetType);
        dest.writeInt(this.type);
    }

    protected ConversationChangedData(Parcel in) {
        this.id = in.readString();
        this.targetId = in.readString();
        this.targetType = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<ConversationChangedData> CREATOR = new Creator<ConversationChangedData>() {
        @Override
        public ConversationChangedData createFromParcel(Parcel source) {
            return new ConversationChangedData(source);
        }

        @Override
        public ConversationChangedData[] newArray(int size) {
            return new ConversationChangedData[size];
        }
    };
}
