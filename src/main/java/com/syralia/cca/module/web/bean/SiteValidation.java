/*
 * Carries one integer trust level, read from JSON under the key "trust_level" and passed between
 * Android components as a Parcel.
 */
package com.syralia.cca.module.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SiteValidation implements Parcelable {
    @SerializedName("trust_level")
    private int trustLevel;

    /**
     * Reads exactly the one int that writeToParcel writes; any new field must be written and read
     * in the same order, or values shift.
     */
    protected SiteValidation(Parcel in) {
        trustLevel = in.readInt();
    }

    public int getTrustLevel() {
        return trustLevel;
    }

    public void setTrustLevel(int trustLevel) {
        this.trustLevel = trustLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trustLevel);
    }

    /**
     * CREATOR is what Parcel unmarshalling uses to rebuild instances.
     */
    public static final Creator<SiteValidation> CREATOR = new Creator<SiteValidation>() {
        @Override
        public SiteValidation createFromParcel(Parcel in) {
            return new SiteValidation(in);
        }

        @Override
        public SiteValidation[] newArray(int size) {
            return new SiteValidation[size];
        }
    };
}
