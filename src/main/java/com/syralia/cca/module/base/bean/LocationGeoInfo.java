/*
 * Plain record of an address, country name, city, country code and phone code, all set by the
 * single constructor and publicly mutable.
 */
package com.syralia.cca.module.base.bean;

public class LocationGeoInfo {
    public String address;
    public String countryName;
    public String city;
    public String countryCode;
    public String countryPhoneCode;

    public LocationGeoInfo(String address, String countryName, String city, String countryCode, String countryPhoneCode) {
        this.address = address;
        this.countryName = countryName;
        this.city = city;
        this.countryCode = countryCode;
        this.countryPhoneCode = countryPhoneCode;
    }
}
