/*
 * Describes one recommended user with avatar, nickname, distance, signature, user id and gender,
 * and passes it between components as a Parcelable. Gson maps nick_name and user_id to camelCase
 * fields, and distance is kept as a string rather than a number.
 */
package com.syralia.cca.module.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseRecommendFriend implements Parcelable {

    /**
     * avatar : 头像
     * distance : 距离
     * gender : 性别
     * nick_name : 昵称
     * signature : 个人签名
     * user_id : 用户id
     */
    public String avatar;
    @SerializedName("nick_name")
    public String nickName;
    public String distance;
    public String signature;
    @SerializedName("user_id")
    public String userId;
    public int gender;

    /**
     * Reads the five strings and then gender as an int, the same order writeToParcel uses. Moving
     * one read without the matching write would shift every later value into the wrong field.
     */
    protected ResponseRecommendFriend(Parcel in) {
        avatar = in.readString();
        nickName = in.readString();
        distance = in.readString();
        signature = in.readString();
        userId = in.readString();
        gender = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(distance);
        dest.writeString(signature);
        dest.writeString(userId);
        dest.writeInt(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseRecommendFriend> CREATOR = new Creator<ResponseRecommendFriend>() {
        @Override
        public ResponseRecommendFriend createFromParcel(Parcel in) {
            return new ResponseRecommendFriend(in);
        }

        @Override
        public ResponseRecommendFriend[] newArray(int size) {
            return new ResponseRecommendFriend[size];
        }
    };
}
