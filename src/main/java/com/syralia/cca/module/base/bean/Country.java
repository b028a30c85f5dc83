/*
 * Parcelable country record holding a region, name, numeric code, sort letter, unicode string and
 * hot flag, plus a static filter that picks countries by name or code text. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR uses that constructor
 * to rebuild instances.
 */
package com.syralia.cca.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Country implements Parcelable {

    public String region;

    public String name;

    /**
     * -1 marks a country built without a code; filter compares its text "-1" like any other code.
     */
    public int code = -1;

    public String sortLetter;
    
    public String unicode;

    public boolean isHot;
    
    public Country() {
    
    }

    public Country(String region, String name, int code) {
        this.region = region;
        this.name = name;
        this.code = code;
    }

    /**
     * Returns a new list of the countries whose name or numeric code contains filterStr, read as
     * literal text and matched case-insensitively. An empty filter or a null list gives an empty
     * list, not the whole list.
     */
    public static List<Country> filter(String filterStr, List<Country> list) {

        List<Country> fList = new ArrayList<>();

        if (!TextUtils.isEmpty(filterStr) && list != null) {

            for (Country country : list) {

                boolean isAdd = false;

                //匹配关键字
                Pattern pattern = Pattern.compile(Pattern.quote(filterStr), Pattern.CASE_INSENSITIVE);

                Matcher name = pattern.matcher(country.name);
                
                // Codes are matched as decimal text, so the filter "86" picks both 86 and 886.
                Matcher code = pattern.matcher(String.valueOf(country.code));

                if (name.find() || code.find()) {
                    isAdd = true;
                }

                if (isAdd) {
                    fList.add(country);
                }
            }
        }
        return fList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(region);
        parcel.writeString(name);
        parcel.writeInt(code);
        parcel.writeString(sortLetter);
        parcel.writeString(unicode);
        // isHot travels as a single byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte((byte) (isHot ? 1 : 0));
    }

    /**
     * Reads in the same order as writeToParcel, so a new field must be added at the same place in
     * both.
     */
    protected Country(Parcel parcel) {
        region = parcel.readString();
        name = parcel.readString();
        code = parcel.readInt();
        sortLetter = parcel.readString();
        unicode = parcel.readString();
        isHot = parcel.readByte() != 0;
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

}
