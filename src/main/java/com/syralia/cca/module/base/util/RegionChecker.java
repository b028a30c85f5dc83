/*
 * Tests whether a latitude/longitude point lies in a region described by axis-aligned boxes. A
 * point counts only if it falls in at least one box of chinaBoxes and in none of excludedBoxes.
 * getInstance builds the singleton and fills both arrays once; isInMainland then only reads them.
 * All box edges are inclusive.
 */
package com.syralia.cca.module.base.util;

public class RegionChecker {
    private BoundingBox[] chinaBoxes;
    private BoundingBox[] excludedBoxes;

    /**
     * 初始化盒子
     */
    private void initBoxes() {
        // Each box is given as (lat, lng, lat, lng) for two opposite corners, and withBounds sorts
        // them. The first box, for example, becomes latitudes 42.8899 to 49.2204 and longitudes
        // 79.4462 to 96.3300.
        chinaBoxes = new BoundingBox[]{
                new BoundingBox().withBounds(49.2204, 79.4462, 42.8899, 96.3300),
                new BoundingBox().withBounds(54.1415, 109.6872, 39.3742, 135.0002),
                new BoundingBox().withBounds(42.8899, 73.1246, 29.5297, 124.143255),
                new BoundingBox().withBounds(29.5297, 82.9684, 26.7186, 97.0352),
                new BoundingBox().withBounds(29.5297, 97.0253, 20.414096, 124.367395),
                new BoundingBox().withBounds(20.414096, 107.975793, 17.871542, 111.744104)
        };

        excludedBoxes = new BoundingBox[]{
                new BoundingBox().withBounds(25.398623, 119.921265, 21.785006, 122.497559),
                new BoundingBox().withBounds(22.2840, 101.8652, 20.0988, 106.6650),
                new BoundingBox().withBounds(21.5422, 106.4525, 20.4878, 108.0510),
                new BoundingBox().withBounds(55.8175, 109.0323, 50.3257, 119.1270),
                new BoundingBox().withBounds(55.8175, 127.4568, 49.5574, 137.0227),
                new BoundingBox().withBounds(44.8922, 131.2662, 42.5692, 137.0227)
        };


    }

    public class BoundingBox {
        public double minLng;
        public double maxLat;
        public double maxLng;
        public double minLat;
        /**
         * withBounds fills and returns this spare box, not the receiver. The arrays therefore hold
         * the spares, and the boxes created in initBoxes only carry them.
         */
        public BoundingBox spare = null;

        public BoundingBox withBounds(double x1, double y1, double x2, double y2) {
            if (spare == null) {
                spare = new BoundingBox();
            }
            spare.minLng = Math.min(y1, y2);
            spare.maxLat = Math.max(x1, x2);
            spare.maxLng = Math.max(y1, y2);
            spare.minLat = Math.min(x1, x2);
            return spare;
        }
    }

    /**
     * Inclusive on all four edges, so a point lying exactly on a border counts as inside.
     */
    private boolean containsPoint(BoundingBox box, double lat, double lng) {
        return (box.minLng <= lng && box.maxLng >= lng &&
                box.maxLat >= lat && box.minLat <= lat);
    }

    public static RegionChecker instance;

    /**
     * initBoxes runs only when the instance is first created here.
     */
    public static RegionChecker getInstance() {
        if (instance == null) {
            instance = new RegionChecker();
            instance.initBoxes();
        }
        return instance;
    }


    /**
     * 判断坐标是否在中国大陆
     */
    public boolean isInMainland(double lat, double lng) {

        // Stops at the first including box that holds the point. The point is then checked against
        // every excluded box, so a point inside any excluded box returns false even if another
        // including box also holds it.
        for (BoundingBox box : chinaBoxes) {
            if (containsPoint(box, lat, lng)) {
                for (BoundingBox excludedBox : excludedBoxes) {
                    if (containsPoint(excludedBox, lat, lng)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
