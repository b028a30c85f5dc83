/*
 * Describes a removal from a group chat: the user who did it and the list of users removed, all as
 * UserData, filled by Gson from operator and deleted_user. Across a Parcel, the operator travels
 * as one Parcelable and the removed users as a typed list that is rebuilt with UserData.CREATOR.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.lib.message.bean.UserData;

import java.util.List;

/**
 * description：删除群成员或删除群组时推送
 */

public class DeleteNotice implements Parcelable {

    private UserData operator;
    @SerializedName("deleted_user")
    private List<UserData> deletedUser;

    public DeleteNotice() {
    }

    public List<UserData> getDeletedUser() {
        return deletedUser;
    }

    public UserData getOperator() {
        return operator;
    }

    public void setDeletedUser(List<UserData> deletedUser) {
        this.deletedUser = deletedUser;
    }

    public void setOperator(UserData operator) {
        this.operator = operator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.operator, flags);
        // A null deletedUser is written as a null marker and read back as null, while an empty
        // list returns as an empty list.
        dest.writeTypedList(this.deletedUser);
    }

    protected DeleteNotice(Parcel in) {
        // Reads in the order written above: the operator first, then the list.
        this.operator = in.readParcelable(UserData.class.getClassLoader());
        this.deletedUser = in.createTypedArrayList(UserData.CREATOR);
    }

    public static final Parcelable.Creator<DeleteNotice> CREATOR = new Parcelable.Creator<DeleteNotice>() {
        @Override
        public DeleteNotice createFromParcel(Parcel source) {
            return new DeleteNotice(source);
        }

        @Override
        public DeleteNotice[] newArray(int size) {
            return new DeleteNotice[size];
        }
    };
}
