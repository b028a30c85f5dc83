/*
 * One address result. @SerializedName maps snake_case JSON keys such as formatted_address onto
 * camelCase fields, while place_id uses its key directly as the field name. Geometry nests a
 * Location whose lat and lng are doubles.
 */
package com.syralia.cca.module.base.bean.google;

import com.google.gson.annotations.SerializedName;

public class AddressComp {

    @SerializedName("formatted_address")
    public String formattedAddress;
    public String place_id;
    @SerializedName("address_components")
    public Components[] addressComponents;
    public Geometry geometry;


    public class Components {
        @SerializedName("long_name")
        public String longName;
        @SerializedName("short_name")
        public String shortName;
        public String[] types;
    }

    public class Geometry {
        public Location location;
    }

    public class Location {
        public double lat;
        public double lng;
    }
}
