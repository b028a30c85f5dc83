/*
 * Latitude and longitude pair stored as plain public doubles with no range checks.
 */
package com.syralia.cca.module.message.bean;

public class Location {
    public double lat;

    public double lng;
}
