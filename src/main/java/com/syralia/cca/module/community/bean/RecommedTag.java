/*
 * A recommended tag with names in English, Khmer, Thai and Chinese. getTagName picks the name that
 * matches the saved app language and falls back to English, while the other members are plain
 * accessors.
 */
package com.syralia.cca.module.community.bean;

import android.text.TextUtils;

import com.syralia.cca.module.base.manager.LocaleManager;

public class RecommedTag {

    private long created;

    private long id;

    private String nameEn;

    private String nameKm;

    private String nameTh;

    private String nameZh;

    public long getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameKm() {
        return nameKm;
    }

    public String getNameTh() {
        return nameTh;
    }

    public String getNameZh() {
        return nameZh;
    }

    /**
     * For example, a saved language of "TH" with nameTh set returns nameTh, because the comparison
     * ignores case. A saved "th" with an empty nameTh, or a saved "fr", returns nameEn, which
     * itself may be null.
     */
    public String getTagName() {
        String str = LocaleManager.getSavedLanguage();

        // The literal comes first, so a null saved language simply fails to match instead of
        // throwing.
        if ("zh".equalsIgnoreCase(str) && !TextUtils.isEmpty(nameZh)) {
            return nameZh;
        } else if ("km".equalsIgnoreCase(str) && !TextUtils.isEmpty(nameKm)) {
            return nameKm;
        } else if ("th".equalsIgnoreCase(str) && !TextUtils.isEmpty(nameTh)) {
            return nameTh;
        }
        return nameEn;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameKm(String nameKm) {
        this.nameKm = nameKm;
    }

    public void setNameTh(String nameTh) {
        this.nameTh = nameTh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }
}
