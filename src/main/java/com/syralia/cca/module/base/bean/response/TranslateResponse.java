/*
 * Holds a translation result and its task id, and carries both as a Parcelable. Gson maps task_id
 * to taskId, while result keeps its own name.
 */
package com.syralia.cca.module.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TranslateResponse implements Parcelable {

    private String result;
    @SerializedName("task_id")
    private String taskId;

    public String getResult() {
        return result;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes result and then taskId, and the Parcel constructor reads them in this same order.
        // Swapping either side alone would put the task id into result.
        dest.writeString(this.result);
        dest.writeString(this.taskId);
    }

    protected TranslateResponse(Parcel in) {
        this.result = in.readString();
        this.taskId = in.readString();
    }

    public static final Creator<TranslateResponse> CREATOR = new Creator<TranslateResponse>() {
        @Override
        public TranslateResponse createFromParcel(Parcel source) {
            return new TranslateResponse(source);
        }

        @Override
        public TranslateResponse[] newArray(int size) {
            return new TranslateResponse[size];
        }
    };
}
