/*
 * Request payload naming a conversation by target id and type. Gson serialises it with targetId
 * under "target_id", and it also travels between Android components as a Parcelable.
 */
package com.syralia.cca.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConversationRequestBody implements Parcelable {

    @SerializedName("target_id")
    private String targetId;

    /**
     * This field has no annotation, so its JSON key is "type".
     */
    private int    type;

    /**
     * Leaves targetId null and type 0 until the setters are called.
     */
    public ConversationRequestBody() {
    }

    public String getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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
        // Writes targetId and then type, the same order the Parcel constructor reads them back.
        dest.writeString(this.targetId);
        dest.writeInt(this.type);
    }

    public ConversationRequestBody(String targetId, int type) {
        this.targetId = targetId;
        this.type = type;
    }

    protected ConversationRequestBody(Parcel in) {
        this.targetId = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<ConversationRequestBody> CREATOR = new Creator<ConversationRequestBody>() {
        @Override
        public ConversationRequestBody createFromParcel(Parcel source) {
            return new ConversationRequestBody(source);
        }

        @Override
        public ConversationRequestBody[] newArray(int size) {
            return new ConversationRequestBody[size];
        }
    };
}
