package com.syralia.cca.module.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One place of a nearby or text search result. A nearby result names its address in vicinity, a
 * text search result in formatted_address.
 */
public class GoogleLocation {

    public String name;
    public String vicinity;
    @SerializedName("formatted_address")
    public String formattedAddress;
    @SerializedName("place_id")
    public String placeId;
    public Geometry geometry;
}
