package com.syralia.cca.comp.database.beanextra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The name of a production in one language.
 */
public class ProductionName implements Parcelable {

    private String lang;
    private String name;

    public ProductionName() {
    }

    protected ProductionName(Parcel in) {
        lang = in.readString();
        name = in.readString();
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lang);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductionName> CREATOR = new Creator<ProductionName>() {
        @Override
        public ProductionName createFromParcel(Parcel in) {
            return new ProductionName(in);
        }

        @Override
        public ProductionName[] newArray(int size) {
            return new ProductionName[size];
        }
    };
}
