/*
 * Gson-style model of a point location plus a viewport bounded by northeast and southwest corners.
 */
package com.syralia.cca.module.message.bean;

public class Geometry {

    public Location location;
    public ViewPort viewport;

    public class ViewPort {

        public Location northeast;

        public Location southwest;
    }
}
