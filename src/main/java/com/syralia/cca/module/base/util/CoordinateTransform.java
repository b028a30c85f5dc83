/*
 * Shifts a latitude/longitude pair by an offset built from polynomial and sine terms centred on
 * longitude 105 and latitude 35, then scaled into degrees with an ellipsoid radius and an
 * eccentricity constant. transform is the only public entry point. It feeds the same shifted
 * inputs to the two private helpers and subtracts their scaled results from the original
 * coordinates.
 */
package com.syralia.cca.module.base.util;

public class CoordinateTransform {
    public static double[] transform(double lat, double lng) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double pi = Math.PI;

        // Both helpers take (longitude - 105, latitude - 35), so x is always the longitude offset,
        // even in transformLat.
        double dLat = CoordinateTransform.transformLat(lng - 105.0, lat - 35.0);
        double dLon = CoordinateTransform.transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts the metre offsets into degrees. Latitude uses the meridian radius of curvature,
        // and longitude uses the parallel radius, which shrinks with cos(latitude).
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        // The offset is subtracted, and the result array holds latitude first, then longitude.
        double latitude = lat - dLat;
        double longitude = lng - dLon;
        return new double[]{latitude, longitude};
    }

    /**
     * Only the two helpers use this constant; transform uses its own local Math.PI.
     */
    private static final double PI = 3.14159265358979324;


    private static double transformLat(double x, double y) {
        double latR = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        latR += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        latR += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        latR += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return latR;
    }

    /**
     * 经度转换
     *
     * @param x 经过偏移的经度
     * @param y 经过偏移的纬度
     * @return 转换后的经度
     */
    private static double transformLng(double x, double y) {
        double lngR = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        lngR += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        lngR += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        lngR += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return lngR;
    }
}
