/*
 * Describes one text translation request and moves it between components as a Parcelable. The
 * general factory takes the source language and content from its caller. It sets the target
 * language by passing the saved app locale through LanguageManager, and stores any extra data as a
 * JSON string. The Gson names on the language, user and extra fields give their wire keys, while
 * content keeps its own field name. writeToParcel and the Parcel constructor must list the five
 * strings in the same order.
 */
package com.syralia.cca.module.base.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.beanextra.TranslateExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.base.manager.LocaleManager;

public class TranslateRequest implements Parcelable {

    private String content;

    /**
     * sourceUserId is not set here, so it stays null unless the caller sets it afterwards; a null
     * ext leaves fromExt null instead of serialising it.
     */
    public static TranslateRequest general(String sourceLang, String content, TranslateExt ext) {
        TranslateRequest request = new TranslateRequest();
        request.setSourceLang(sourceLang);
        request.setTargetLang(LanguageManager.getInstance().getTranslateCode(LocaleManager.getSavedLanguage()));
        request.setContent(content);
        if (null != ext) {
            request.setFromExt(JsonUtil.toJson(ext));
        }
        return request;
    }


    @SerializedName("source_lang")
    private String sourceLang;
    @SerializedName("source_user_id")
    private String sourceUserId;
    @SerializedName("target_lang")
    private String targetLang;

    @SerializedName("from_ext")
    private String fromExt;

    public String getContent() {
        return content;
    }

    public String getFromExt() {
        return fromExt;
    }

    public String getSourceLang() {
        return sourceLang;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetLang() {
        return targetLang;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromExt(String fromExt) {
        this.fromExt = fromExt;
    }

    public void setSourceLang(String sourceLang) {
        this.sourceLang = sourceLang;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setTargetLang(String targetLang) {
        this.targetLang = targetLang;
    }

    public TranslateRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is content, sourceUserId, sourceLang, targetLang, fromExt, and the Parcel
        // constructor reads them back in exactly this order. Reordering one side alone would put
        // values into the wrong fields.
        dest.writeString(this.content);
        dest.writeString(this.sourceUserId);
        dest.writeString(this.sourceLang);
        dest.writeString(this.targetLang);
        dest.writeString(this.fromExt);
    }

    protected TranslateRequest(Parcel in) {
        this.content = in.readString();
        this.sourceUserId = in.readString();
        this.sourceLang = in.readString();
        this.targetLang = in.readString();
        this.fromExt = in.readString();
    }

    public static final Creator<TranslateRequest> CREATOR = new Creator<TranslateRequest>() {
        @Override
        public TranslateRequest createFromParcel(Parcel source) {
            return new TranslateRequest(source);
        }

        @Override
        public TranslateRequest[] newArray(int size) {
            return new TranslateRequest[size];
        }
    };
}
