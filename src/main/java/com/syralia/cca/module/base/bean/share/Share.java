/*
 * Holds several ShareData share targets plus a ticket string. Gson fills them from JSON and they
 * travel between Android components as a Parcelable. Gson reads the "other" key into default_ and
 * "copy_link" into copyLink, and under Gson's default naming the remaining fields match their own
 * names. writeToParcel and the protected Parcel constructor must handle the fields in the same
 * order, and CREATOR calls that constructor to rebuild a Share.
 */
package com.syralia.cca.module.base.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Share implements Parcelable {
    @SerializedName("other")
    public ShareData default_;
    public ShareData facebook;
    @SerializedName("copy_link")
    public ShareData copyLink;
    public ShareData friends;
    /**
     * contact has no getter or setter here, but it is still written to and read from the Parcel
     * with the rest.
     */
    public ShareData contact;
    public ShareData save;
    public String ticket;

    /**
     * Gson can use this no-argument constructor when it creates instances.
     */
    public Share(){}

    public ShareData getCopyLink() {
        return copyLink;
    }

    public ShareData getDefault_() {
        return default_;
    }

    public ShareData getFacebook() {
        return facebook;
    }

    public ShareData getFriends() {
        return friends;
    }

    public ShareData getSave() {
        return save;
    }

    public String getTicket() {
        return ticket;
    }

    public void setCopyLink(ShareData copyLink) {
        this.copyLink = copyLink;
    }

    public void setDefault_(ShareData default_) {
        this.default_ = default_;
    }

    public void setFacebook(ShareData facebook) {
        this.facebook = facebook;
    }

    public void setFriends(ShareData friends) {
        this.friends = friends;
    }

    public void setSave(ShareData save) {
        this.save = save;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is default_, facebook, copyLink, friends, contact, ticket, save; the Parcel
        // constructor reads in exactly this order, so reordering one side alone corrupts every
        // later field.
        dest.writeParcelable(this.default_, flags);
        dest.writeParcelable(this.facebook, flags);
        dest.writeParcelable(this.copyLink, flags);
        dest.writeParcelable(this.friends, flags);
        dest.writeParcelable(this.contact, flags);
        dest.writeString(this.ticket);
        dest.writeParcelable(this.save, flags);
    }

    protected Share(Parcel in) {
        // Each ShareData is read with ShareData's class loader so that its own CREATOR can be
        // located.
        this.default_ = in.readParcelable(ShareData.class.getClassLoader());
        this.facebook = in.readParcelable(ShareData.class.getClassLoader());
        this.copyLink = in.readParcelable(ShareData.class.getClassLoader());
        this.friends = in.readParcelable(ShareData.class.getClassLoader());
        this.contact = in.readParcelable(ShareData.class.getClassLoader());
        this.ticket = in.readString();
        this.save = in.readParcelable(ShareData.class.getClassLoader());
    }

    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel source) {
            return new Share(source);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };
}
