/*
 * Holds one translation result: a type code, the task id, the source and target languages, an
 * extra task string and the result text. Gson maps it from JSON, and it is passed between
 * components as a Parcelable. The Parcel layout is one int followed by five strings, written and
 * read in the same fixed order.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 指令消息，翻译结果体
 */
public class TranslationResultNotice implements Parcelable {

    /**
     * type and result have no SerializedName, so Gson maps them from JSON keys spelled like the
     * field names.
     */
    private int type;

    @SerializedName("task_id")
    private String taskId;

    @SerializedName("from_lang")
    private String fromLang;

    @SerializedName("to_lang")
    private String toLang;
    /**
     * Kept as an opaque string that this class does not parse.
     */
    @SerializedName("task_ext")
    private String taskExt;

    private String result;


    public TranslationResultNotice() {
    }

    public String getFromLang() {
        return fromLang;
    }

    public String getResult() {
        return result;
    }

    public String getTaskExt() {
        return taskExt;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getToLang() {
        return toLang;
    }

    public int getType() {
        return type;
    }

    public void setFromLang(String fromLang) {
        this.fromLang = fromLang;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTaskExt(String taskExt) {
        this.taskExt = taskExt;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setToLang(String toLang) {
        this.toLang = toLang;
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
        // The int goes first, then the strings in the order taskId, fromLang, toLang, taskExt,
        // result. The Parcel constructor must read them in exactly this order, or values land in
        // the wrong fields.
        dest.writeInt(this.type);
        dest.writeString(this.taskId);
        dest.writeString(this.fromLang);
        dest.writeString(this.toLang);
        dest.writeString(this.taskExt);
        dest.writeString(this.result);
    }

    protected TranslationResultNotice(Parcel in) {
        // writeString and readString carry null, so any field that was missing comes back null
        // rather than empty.
        this.type = in.readInt();
        this.taskId = in.readString();
        this.fromLang = in.readString();
        this.toLang = in.readString();
        this.taskExt = in.readString();
        this.result = in.readString();
    }

    public static final Creator<TranslationResultNotice> CREATOR = new Creator<TranslationResultNotice>() {
        @Override
        public TranslationResultNotice createFromParcel(Parcel source) {
            return new TranslationResultNotice(source);
        }

        @Override
        public TranslationResultNotice[] newArray(int size) {
            return new TranslationResultNotice[size];
        }
    };
}
