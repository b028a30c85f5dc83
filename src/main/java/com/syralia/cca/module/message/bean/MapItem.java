/*
 * A selectable place in a location list. It holds a name, an address, a distance, either
 * coordinates or a place id, a list position, and flags marking the own location, a city entry or
 * a no-location entry. The factories EMPTY, SELF and CITY build those special entries on top of
 * the coordinate constructor. The whole item passes between components as a Parcelable.
 */
package com.syralia.cca.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.message.R;

public class MapItem implements Parcelable {

    public String  name;

    public String addr;

    public int distance;

    public boolean select;

    public String  placeId;

    public double  lat;

    public double  lng;

    public int     position;

    public boolean isSelf;

    public boolean isCity;

    public boolean isNone;

    public MapItem(String name, String address, double lat, double lng, int distance, boolean select) {
        this.name = name;
        this.addr = address;
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
        this.select = select;
        // Both constructors start position at -1.
        this.position = -1;
    }

    public MapItem(String name, String address, String placeId, int distance, boolean select) {
        this.name = name;
        this.addr = address;
        // A place-id item gets 361 for both coordinates, a value outside any valid latitude or
        // longitude; EMPTY uses the same value.
        this.lat = 361D;
        this.lng = 361D;
        this.placeId = placeId;
        this.distance = distance;
        this.select = select;
        this.position = -1;
    }

    public static MapItem EMPTY() {
        // Builds the no-location entry: a name from the hide-location string resource, an empty
        // address, coordinates of 361, distance -1, and isNone set.
        MapItem item = new MapItem(ResourceUtils.getContextString(BaseApplication.getAppContext(), R.string.message_hide_location), "", 361D, 361D, -1, false);
        item.isNone = true;
        return item;
    }

    public static MapItem SELF(double lat, double lng, String address, String name, int distance) {
        // Starts from the my-location string as the name. A non-empty name replaces it, and the
        // distance stays -1 unless the caller passes 0 or more: -1 leaves -1, while 0 stores 0.
        MapItem item = new MapItem(ResourceUtils.getString(R.string.message_title_my_location), address, lat, lng, -1, false);
        if (!TextUtils.isEmpty(name)) {
            item.name = name;
        }

        if (distance > -1) {
            item.distance = distance;
        }

        item.isSelf = true;

        return item;
    }

    public static MapItem SELF(double lat, double lng, String address) {
        // Keeps the default name and distance by passing an empty name and -1.
        return SELF(lat, lng, address, "", -1);
    }

    public static MapItem CITY(double lat, double lng, String address) {
        // A city entry uses the address as its name and leaves the address empty.
        MapItem item = new MapItem(address, "", lat, lng, -1, false);
        item.isCity = true;
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.addr);
        dest.writeString(this.placeId);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.distance);
        // Booleans are written as single bytes, 1 or 0, and are read back as nonzero meaning true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeByte(this.isCity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelf ? (byte) 1 : (byte) 0);
    }

    protected MapItem(Parcel in) {
        this.name = in.readString();
        this.addr = in.readString();
        this.placeId = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.distance = in.readInt();
        this.select = in.readByte() != 0;
        this.position = in.readInt();
        this.isCity = in.readByte() != 0;
        this.isNone = in.readByte() != 0;
        this.isSelf = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MapItem> CREATOR = new Parcelable.Creator<MapItem>() {
        @Override
        public MapItem createFromParcel(Parcel source) {
            return new MapItem(source);
        }

        @Override
        public MapItem[] newArray(int size) {
            return new MapItem[size];
        }
    };
}
