/*
 * Holds a versioned list of catalogs, each with an id, name, icon, sequence and its own resource
 * list of name, URL, MD5 string and sequence. The outer class is not Parcelable; only Catalog and
 * Resource are, and a Catalog parcels its resources through Resource.CREATOR. This Resource is a
 * separate nested type from ResponseEmojis.Resource, even though the fields match.
 */
package com.syralia.cca.module.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseGifs {

    public long version;
    public List<Catalog> catalogs;

    public static class Catalog implements Parcelable {

        public long id;
        public String name;
        public String icon;
        public List<Resource> resources;
        public int sequence;

        /**
         * Reads name, icon, resources, sequence and then id, which comes last even though it is
         * declared first. writeToParcel follows the same order, so the two must change together.
         */
        protected Catalog(Parcel in) {
            name = in.readString();
            icon = in.readString();
            // A null resources list written by writeTypedList comes back as null here, not as an
            // empty list.
            resources = in.createTypedArrayList(Resource.CREATOR);
            sequence = in.readInt();
            id = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeTypedList(resources);
            dest.writeInt(sequence);
            dest.writeLong(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
            @Override
            public Catalog createFromParcel(Parcel in) {
                return new Catalog(in);
            }

            @Override
            public Catalog[] newArray(int size) {
                return new Catalog[size];
            }
        };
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
}
