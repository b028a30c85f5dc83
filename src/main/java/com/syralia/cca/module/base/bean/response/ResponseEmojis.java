/*
 * Carries an emoji set as a version number and a list of resources, each with a name, URL, MD5
 * string and sequence, and lets both levels travel in a Parcel. The outer object writes its
 * version and then the typed list, whose items are rebuilt through Resource.CREATOR. Each class
 * here is constructed only from a Parcel, and each read order must mirror its write order.
 */
package com.syralia.cca.module.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 表情返回数据
 */
public class ResponseEmojis implements Parcelable {

    public long version;
    public List<Resource> resources;

    protected ResponseEmojis(Parcel in) {
        version = in.readLong();
        // createTypedArrayList calls Resource.CREATOR for each element and returns a new
        // ArrayList; a null list written by writeTypedList reads back as null, not as an empty
        // list.
        resources = in.createTypedArrayList(Resource.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(version);
        dest.writeTypedList(resources);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static class Resource implements Parcelable {
        public String name;
        public String url;
        public String md5;
        public int sequence;

        protected Resource(Parcel in) {
            name = in.readString();
            url = in.readString();
            md5 = in.readString();
            sequence = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(md5);
            dest.writeInt(sequence);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Resource> CREATOR = new Creator<Resource>() {
            @Override
            public Resource createFromParcel(Parcel in) {
                return new Resource(in);
            }

            @Override
            public Resource[] newArray(int size) {
                return new Resource[size];
            }
        };
    }

    public static final Creator<ResponseEmojis> CREATOR = new Creator<ResponseEmojis>() {
        @Override
        public ResponseEmojis createFromParcel(Parcel in) {
            return new ResponseEmojis(in);
        }

        @Override
        public ResponseEmojis[] newArray(int size) {
            return new ResponseEmojis[size];
        }
    };
}
