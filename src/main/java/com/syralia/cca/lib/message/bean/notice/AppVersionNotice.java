/*
 * Describes an available app version (version string, update log, download URL, file MD5) plus
 * three integer modes that boolean helpers turn into named cases. Gson maps the snake_case keys;
 * responseMode has no annotation. The same seven fields cross a Parcel in one fixed order, and
 * toString serializes the object to JSON with a new default Gson.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AppVersionNotice implements Parcelable {

    private String version;
    @SerializedName("update_log")
    private String updateLog;
    @SerializedName("update_url")
    private String updateUrl;
    @SerializedName("download_mode")
    private int downloadMode;
    /**
     * Filled from the JSON key update_mode; isForceUpdate reads it.
     */
    @SerializedName("update_mode")
    private int updateNode;
    private int responseMode;
    @SerializedName("file_md5")
    private String fileMd5;

    public AppVersionNotice() {

    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public int getResponseMode() {
        return responseMode;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getUpdateNode() {
        return updateNode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Value 1 means accepted and 2 means ignored; any other value, such as the default 0, matches
     * neither.
     */
    public boolean isAccepted() {
        return 1 == responseMode;
    }

    /**
     * downloadMode 1 counts as external and 2 as internal, so 0 or 3 makes both helpers return
     * false.
     */
    public boolean isExternalDownload() {
        return 1 == downloadMode;
    }

    /**
     * Only the value 2 counts as a forced update; 1 or 0 gives false.
     */
    public boolean isForceUpdate() {
        return 2 == updateNode;
    }

    public boolean isIgnored() {
        return 2 == responseMode;
    }

    public boolean isInternalDownload() {
        return 2 == downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setResponseMode(int responseMode) {
        this.responseMode = responseMode;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setUpdateNode(int updateNode) {
        this.updateNode = updateNode;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Creates a new Gson on each call and uses the @SerializedName keys, so output looks like
        // {"version":...,"update_log":...}. Default Gson leaves null strings out.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings, three ints, then fileMd5; the constructor mirrors this order, and
        // a null string returns as null.
        dest.writeString(this.version);
        dest.writeString(this.updateLog);
        dest.writeString(this.updateUrl);
        dest.writeInt(this.downloadMode);
        dest.writeInt(this.updateNode);
        dest.writeInt(this.responseMode);
        dest.writeString(this.fileMd5);
    }

    protected AppVersionNotice(Parcel in) {
        this.version = in.readString();
        this.updateLog = in.readString();
        this.updateUrl = in.readString();
        this.downloadMode = in.readInt();
        this.updateNode = in.readInt();
        this.responseMode = in.readInt();
        this.fileMd5 = in.readString();
    }

    public static final Creator<AppVersionNotice> CREATOR = new Creator<AppVersionNotice>() {
        @Override
        public AppVersionNotice createFromParcel(Parcel source) {
            return new AppVersionNotice(source);
        }

        @Override
        public AppVersionNotice[] newArray(int size) {
            return new AppVersionNotice[size];
        }
    };
}
