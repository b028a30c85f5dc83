/*
 * Decides whether an Android Location lies inside a fixed set of border rings, where each ring is
 * an array of PointF vertices holding latitude in x and longitude in y. The constructor fills the
 * polygons list once through loadBorderPolygons. isWithinBorder then passes that list, with the
 * location's latitude and longitude, to containsPoint. containsPoint runs an even-odd ray test
 * over every edge of every ring and keeps a single parity flag across all of them. The list is
 * only read after construction, so isWithinBorder can be called any number of times, in any order,
 * without changing what later calls return.
 */
package com.syralia.cca.module.base.util;

import android.graphics.PointF;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * 边界检查工具类
 * 用于判断经纬度坐标是否在国内多边形边界内
 */
public class PolygonBorderChecker {
    /**
     * Holds the border rings in load order. Each array lists its vertices as (latitude, longitude)
     * pairs and repeats its first vertex at the end, so the edge loop in containsPoint also visits
     * the closing edge. The field initializer runs before the constructor body, so the list
     * already exists when loadBorderPolygons adds to it.
     */
    private List<PointF[]> polygons = new ArrayList<>();

    /**
     * Every instance loads its own copy of all rings here, so all vertex arrays are allocated
     * again on each construction. The checker is ready for isWithinBorder as soon as this
     * constructor returns.
     */
    public PolygonBorderChecker() {
        // Loading finishes before any outside call can reach isWithinBorder, so callers never see
        // the list empty. The vertex data is fixed in code and is not read from a file or stream.
        loadBorderPolygons();
    }

    /**
     * 判断经纬度坐标是否在多边形边界内
     * 使用射线法实现多边形匹配
     */
    private boolean containsPoint(List<PointF[]> polygons, double x, double y) {
        // One parity flag covers the whole call. It flips on each counted crossing in any ring, so
        // the result is whether the total number of crossings over all rings is odd. With an empty
        // list, or rings of fewer than two vertices, no edge is visited and the result is false.
        boolean flag = false;

        // Rings are visited in list order, and the flag is not reset between them, so each ring's
        // crossings combine with those of the rings before it. Because flipping is
        // order-independent, the final parity does not depend on the order in which rings were
        // added.
        for (PointF[] polygon : polygons) {
            // Starting at 1 pairs each vertex with the one before it, which gives length minus one
            // edges per ring. There is no wrap-around from the last vertex to the first, so a ring
            // is closed only because its data repeats the first vertex at the end.
            for (int i = 1; i < polygon.length; i++) {
                // The earlier vertex is point1 and the later one is point2, so for i = 1 the first
                // edge runs from vertex 0 to vertex 1.
                PointF point1 = polygon[i - 1];
                PointF point2 = polygon[i];

                // Keeps only edges whose longitude span strictly contains y. The strict
                // comparisons drop edges whose endpoints share a longitude. They also drop any
                // edge where y equals either endpoint's longitude, so a vertex lying exactly at
                // the point's longitude adds no crossing from either edge that meets it. NaN
                // coordinates fail every comparison here, so they are never counted and the result
                // is false.
                if (y < Math.max(point1.y, point2.y) && y > Math.min(point1.y, point2.y)) {
                    // The ray runs toward larger x, that is, toward larger latitude. If the
                    // point's x is past both endpoints, the edge cannot be hit and is skipped. The
                    // second test keeps the denominator of the division below nonzero.
                    if (x <= Math.max(point1.x, point2.x) && point1.y != point2.y) {
                        // Linear interpolation along the edge finds the x at which the edge
                        // reaches longitude y. For example, take the edge from (31.80054,
                        // 121.20390) to (31.49972, 121.87360) with y = 121.5. Then (121.5 -
                        // 121.2039) * (31.49972 - 31.80054) / (121.8736 - 121.2039) + 31.80054
                        // gives about 31.6675. The float fields of PointF are widened to double
                        // for this arithmetic.
                        double xinters = (y - point1.y) * (point2.x - point1.x) / (point2.y - point1.y) + point1.x;
                        // A crossing counts when it lies at or beyond the point in x. For an edge
                        // with constant x, the crossing is at that x, and the earlier x <= max
                        // test has already placed the point at or before it, so such an edge
                        // always counts. Continuing the example with x = 31.6, the test 31.6 <=
                        // 31.6675 holds, so the flag flips.
                        if (point1.x == point2.x || x <= xinters) {
                            // Each counted edge toggles the flag. Trace x = 31.6, y = 121.5
                            // through the last ring loaded. The first edge flips the flag. The
                            // second is skipped because 121.5 is below its span of 121.5464 to
                            // 121.8736. The third crosses at about 31.5676, which is less than
                            // 31.6, so it does not count. That ring alone therefore adds one
                            // crossing.
                            flag = !flag;
                        }
                    }
                }
            }
        }

        // True means an odd crossing count over all rings. No separate on-edge test is made, so a
        // point on a border is decided only by the comparisons above. A point exactly at an
        // interpolated crossing counts that edge, because the test is x <= xinters, while a point
        // at a vertex's longitude is governed by the strict checks on y.
        return flag;
    }

    /**
     * 加载国内边界多边形数据
     */
    private void loadBorderPolygons() {
        // 以下为中国国内边界多边形数据，x为纬度，y为经度
        polygons.add(new PointF[]{
                new PointF(27.32083f, 88.91693f), new PointF(27.54243f, 88.76464f), new PointF(28.00805f, 88.83575f),
                new PointF(28.11680f, 88.62435f), new PointF(27.86605f, 88.14279f), new PointF(27.82305f, 87.19275f),
                new PointF(28.11166f, 86.69527f), new PointF(27.90888f, 86.45137f), new PointF(28.15805f, 86.19769f),
                new PointF(27.88625f, 86.00540f), new PointF(28.27916f, 85.72137f), new PointF(28.30666f, 85.11095f),
                new PointF(28.59104f, 85.19518f), new PointF(28.54444f, 84.84665f), new PointF(28.73402f, 84.48623f),
                new PointF(29.26097f, 84.11651f), new PointF(29.18902f, 83.54790f), new PointF(29.63166f, 83.19109f),
                new PointF(30.06923f, 82.17525f), new PointF(30.33444f, 82.11123f), new PointF(30.38500f, 81.42623f),
                new PointF(30.01194f, 81.23221f), new PointF(30.20435f, 81.02536f), new PointF(30.57552f, 80.20700f),
                new PointF(30.73374f, 80.25423f), new PointF(30.96583f, 79.86304f), new PointF(30.95708f, 79.55429f),
                new PointF(31.43729f, 79.08082f), new PointF(31.30895f, 78.76825f), new PointF(31.96847f, 78.77075f),
                new PointF(32.24304f, 78.47594f), new PointF(32.55610f, 78.40595f), new PointF(32.63902f, 78.74623f),
                new PointF(32.35083f, 78.97110f), new PointF(32.75666f, 79.52874f), new PointF(33.09944f, 79.37511f),
                new PointF(33.42863f, 78.93623f), new PointF(33.52041f, 78.81387f), new PointF(34.06833f, 78.73581f),
                new PointF(34.35001f, 78.98535f), new PointF(34.61180f, 78.33707f), new PointF(35.28069f, 78.02305f),
                new PointF(35.49902f, 78.07180f), new PointF(35.50133f, 77.82393f), new PointF(35.61250f, 76.89526f),
                new PointF(35.90665f, 76.55304f), new PointF(35.81458f, 76.18061f), new PointF(36.07082f, 75.92887f),
                new PointF(36.23751f, 76.04166f), new PointF(36.66343f, 75.85984f), new PointF(36.73169f, 75.45179f),
                new PointF(36.91156f, 75.39902f), new PointF(36.99719f, 75.14787f), new PointF(37.02782f, 74.56543f),
                new PointF(37.17000f, 74.39089f), new PointF(37.23733f, 74.91574f), new PointF(37.40659f, 75.18748f),
                new PointF(37.65243f, 74.90360f), new PointF(38.47256f, 74.85442f), new PointF(38.67438f, 74.35471f),
                new PointF(38.61271f, 73.81401f), new PointF(38.88653f, 73.70818f), new PointF(38.97256f, 73.85235f),
                new PointF(39.23569f, 73.62005f), new PointF(39.45483f, 73.65569f), new PointF(39.59965f, 73.95471f),
                new PointF(39.76896f, 73.84290f), new PointF(40.04202f, 73.99096f), new PointF(40.32792f, 74.88089f),
                new PointF(40.51723f, 74.85880f), new PointF(40.45042f, 75.23394f), new PointF(40.64452f, 75.58284f),
                new PointF(40.29800f, 75.70374f), new PointF(40.35324f, 76.33440f), new PointF(41.01258f, 76.87067f),
                new PointF(41.04079f, 78.08083f), new PointF(41.39286f, 78.39554f), new PointF(42.03954f, 80.24513f),
                new PointF(42.19622f, 80.23402f), new PointF(42.63245f, 80.15804f), new PointF(42.81565f, 80.25796f),
                new PointF(42.88545f, 80.57226f), new PointF(43.02906f, 80.38405f), new PointF(43.16830f, 80.81526f),
                new PointF(44.11378f, 80.36887f), new PointF(44.63580f, 80.38499f), new PointF(44.73408f, 80.51589f),
                new PointF(44.90282f, 79.87106f), new PointF(45.34970f, 81.67928f), new PointF(45.15748f, 81.94803f),
                new PointF(45.13303f, 82.56638f), new PointF(45.43581f, 82.64624f), new PointF(45.58310f, 82.32179f),
                new PointF(47.20061f, 83.03443f), new PointF(46.97332f, 83.93026f), new PointF(46.99361f, 84.67804f),
                new PointF(46.82770f, 84.80318f), new PointF(47.05910f, 85.52257f), new PointF(47.26221f, 85.70139f),
                new PointF(47.93721f, 85.53707f), new PointF(48.39333f, 85.76596f), new PointF(48.54277f, 86.59791f),
                new PointF(49.11020f, 86.87602f), new PointF(49.09262f, 87.34821f), new PointF(49.17295f, 87.84070f),
                new PointF(48.98304f, 87.89291f), new PointF(48.88103f, 87.76110f), new PointF(48.73499f, 88.05942f),
                new PointF(48.56541f, 87.99194f), new PointF(48.40582f, 88.51679f), new PointF(48.21193f, 88.61179f),
                new PointF(47.99374f, 89.08514f), new PointF(47.88791f, 90.07096f), new PointF(46.95221f, 90.91360f),
                new PointF(46.57735f, 91.07027f), new PointF(46.29694f, 90.92151f), new PointF(46.01735f, 91.02651f),
                new PointF(45.57972f, 90.68193f), new PointF(45.25305f, 90.89694f), new PointF(45.07729f, 91.56088f),
                new PointF(44.95721f, 93.55470f), new PointF(44.35499f, 94.71735f), new PointF(44.29416f, 95.41061f),
                new PointF(44.01937f, 95.34109f), new PointF(43.99311f, 95.53339f), new PointF(43.28388f, 95.87901f),
                new PointF(42.73499f, 96.38206f), new PointF(42.79583f, 97.16540f), new PointF(42.57194f, 99.51012f),
                new PointF(42.67707f, 100.84250f), new PointF(42.50972f, 101.81470f), new PointF(42.23333f, 102.07720f),
                new PointF(41.88721f, 103.41640f), new PointF(41.87721f, 104.52670f), new PointF(41.67068f, 104.52370f),
                new PointF(41.58666f, 105.00650f), new PointF(42.46624f, 107.47580f), new PointF(42.42999f, 109.31070f),
                new PointF(42.64576f, 110.10640f), new PointF(43.31694f, 110.98970f), new PointF(43.69221f, 111.95830f),
                new PointF(44.37527f, 111.42140f), new PointF(45.04944f, 111.87300f), new PointF(45.08055f, 112.42720f),
                new PointF(44.84610f, 112.85300f), new PointF(44.74527f, 113.63800f), new PointF(45.38943f, 114.54530f),
                new PointF(45.45860f, 115.70190f), new PointF(45.72193f, 116.21040f), new PointF(46.29583f, 116.58550f),
                new PointF(46.41888f, 117.37550f), new PointF(46.57069f, 117.42500f), new PointF(46.53645f, 117.84550f),
                new PointF(46.73638f, 118.31470f), new PointF(46.59895f, 119.70680f), new PointF(46.71513f, 119.93150f),
                new PointF(46.90221f, 119.92250f), new PointF(47.66499f, 119.12500f), new PointF(47.99475f, 118.53930f),
                new PointF(48.01125f, 117.80460f), new PointF(47.65741f, 117.38270f), new PointF(47.88805f, 116.87470f),
                new PointF(47.87819f, 116.26240f), new PointF(47.69186f, 115.92310f), new PointF(47.91749f, 115.59440f),
                new PointF(48.14353f, 115.54910f), new PointF(48.25249f, 115.83580f), new PointF(48.52055f, 115.81110f),
                new PointF(49.83047f, 116.71140f), new PointF(49.52058f, 117.87470f), new PointF(49.92263f, 118.57460f),
                new PointF(50.09631f, 119.32100f), new PointF(50.33028f, 119.36000f), new PointF(50.39027f, 119.13860f),
                new PointF(51.62083f, 120.06410f), new PointF(52.11500f, 120.77670f), new PointF(52.34423f, 120.62590f),
                new PointF(52.54267f, 120.71220f), new PointF(52.58805f, 120.08190f), new PointF(52.76819f, 120.03140f),
                new PointF(53.26374f, 120.83070f), new PointF(53.54361f, 123.61470f), new PointF(53.18832f, 124.49330f),
                new PointF(53.05027f, 125.62000f), new PointF(52.87520f, 125.65730f), new PointF(52.75722f, 126.09680f),
                new PointF(52.57610f, 125.99430f), new PointF(52.12694f, 126.55500f), new PointF(51.99437f, 126.44120f),
                new PointF(51.38138f, 126.91390f), new PointF(51.26555f, 126.81760f), new PointF(51.31923f, 126.96890f),
                new PointF(51.05825f, 126.93310f), new PointF(50.74138f, 127.29190f), new PointF(50.31472f, 127.33400f),
                new PointF(50.20856f, 127.58610f), new PointF(49.80588f, 127.51500f), new PointF(49.58665f, 127.83800f),
                new PointF(49.58443f, 128.71190f), new PointF(49.34676f, 129.11180f), new PointF(49.41580f, 129.49020f),
                new PointF(48.86464f, 130.22460f), new PointF(48.86041f, 130.67400f), new PointF(48.60576f, 130.52360f),
                new PointF(48.32680f, 130.82400f), new PointF(48.10839f, 130.65980f), new PointF(47.68721f, 130.99220f),
                new PointF(47.71027f, 132.52110f), new PointF(48.09888f, 133.08270f), new PointF(48.06888f, 133.48430f),
                new PointF(48.39112f, 134.41530f), new PointF(48.26713f, 134.74080f), new PointF(47.99207f, 134.55760f),
                new PointF(47.70027f, 134.76080f), new PointF(47.32333f, 134.18250f), new PointF(46.64017f, 133.99770f),
                new PointF(46.47888f, 133.84720f), new PointF(46.25363f, 133.90160f), new PointF(45.82347f, 133.47610f),
                new PointF(45.62458f, 133.47020f), new PointF(45.45083f, 133.14910f), new PointF(45.05694f, 133.02530f),
                new PointF(45.34582f, 131.86840f), new PointF(44.97388f, 131.46910f), new PointF(44.83649f, 130.95300f),
                new PointF(44.05193f, 131.29800f), new PointF(43.53624f, 131.19120f), new PointF(43.38958f, 131.31040f),
                new PointF(42.91645f, 131.12850f), new PointF(42.74485f, 130.43270f), new PointF(42.42186f, 130.60440f),
                new PointF(42.71416f, 130.24680f), new PointF(42.88794f, 130.25140f), new PointF(43.00457f, 129.90460f),
                new PointF(42.43582f, 129.69550f), new PointF(42.44624f, 129.34930f), new PointF(42.02736f, 128.92690f),
                new PointF(42.00124f, 128.05660f), new PointF(41.58284f, 128.30020f), new PointF(41.38124f, 128.15290f),
                new PointF(41.47249f, 127.27080f), new PointF(41.79222f, 126.90470f), new PointF(41.61176f, 126.56610f),
                new PointF(40.89694f, 126.01180f), new PointF(40.47037f, 124.88510f), new PointF(40.09362f, 124.37360f),
                new PointF(39.82777f, 124.12800f), new PointF(39.81430f, 123.24220f), new PointF(39.67388f, 123.21670f),
                new PointF(38.99638f, 121.64800f), new PointF(38.86110f, 121.69820f), new PointF(38.71909f, 121.18730f),
                new PointF(38.91221f, 121.08870f), new PointF(39.09013f, 121.67940f), new PointF(39.21860f, 121.59940f),
                new PointF(39.35166f, 121.75110f), new PointF(39.52847f, 121.22830f), new PointF(39.62322f, 121.53300f),
                new PointF(39.81138f, 121.46830f), new PointF(40.00305f, 121.88100f), new PointF(40.50562f, 122.29870f),
                new PointF(40.73874f, 122.05210f), new PointF(40.92194f, 121.17750f), new PointF(40.19610f, 120.44680f),
                new PointF(39.87242f, 119.52640f), new PointF(39.15693f, 118.97150f), new PointF(39.04083f, 118.32730f),
                new PointF(39.19846f, 117.88900f), new PointF(38.67555f, 117.53640f), new PointF(38.38666f, 117.67220f),
                new PointF(38.16721f, 118.02810f), new PointF(38.15290f, 118.83780f), new PointF(37.87832f, 119.03550f),
                new PointF(37.30054f, 118.95660f), new PointF(37.14361f, 119.23280f), new PointF(37.15138f, 119.76720f),
                new PointF(37.35228f, 119.85290f), new PointF(37.83499f, 120.73710f), new PointF(37.42458f, 121.58000f),
                new PointF(37.55256f, 122.12820f), new PointF(37.41833f, 122.18140f), new PointF(37.39624f, 122.55860f),
                new PointF(37.20999f, 122.59720f), new PointF(37.02583f, 122.40050f), new PointF(37.01978f, 122.53920f),
                new PointF(36.89361f, 122.50470f), new PointF(36.84298f, 122.19230f), new PointF(37.00027f, 121.95660f),
                new PointF(36.75889f, 121.59440f), new PointF(36.61666f, 120.77640f), new PointF(36.52638f, 120.96000f),
                new PointF(36.37582f, 120.87530f), new PointF(36.42277f, 120.70620f), new PointF(36.14075f, 120.69560f),
                new PointF(36.04190f, 120.34360f), new PointF(36.26345f, 120.30780f), new PointF(36.19998f, 120.08890f),
                new PointF(35.95943f, 120.23780f), new PointF(35.57893f, 119.64750f), new PointF(34.88499f, 119.17610f),
                new PointF(34.31145f, 120.24870f), new PointF(32.97499f, 120.88580f), new PointF(32.63889f, 120.83750f),
                new PointF(32.42958f, 121.33480f), new PointF(32.11333f, 121.44120f), new PointF(32.02166f, 121.70660f),
                new PointF(31.67833f, 121.82750f), new PointF(31.86639f, 120.94440f), new PointF(32.09361f, 120.60190f),
                new PointF(31.94555f, 120.09900f), new PointF(32.30638f, 119.82670f), new PointF(32.26277f, 119.63170f),
                new PointF(31.90388f, 120.13640f), new PointF(31.98833f, 120.70260f), new PointF(31.81944f, 120.71960f),
                new PointF(31.30889f, 121.66810f), new PointF(30.97986f, 121.88280f), new PointF(30.85305f, 121.84690f),
                new PointF(30.56889f, 120.99150f), new PointF(30.33555f, 120.81440f), new PointF(30.39298f, 120.45860f),
                new PointF(30.19694f, 120.15000f), new PointF(30.31027f, 120.50820f), new PointF(30.06465f, 120.79160f),
                new PointF(30.30458f, 121.28080f), new PointF(29.96305f, 121.67780f), new PointF(29.88211f, 122.11960f),
                new PointF(29.51167f, 121.44830f), new PointF(29.58916f, 121.97440f), new PointF(29.19527f, 121.93360f),
                new PointF(29.18388f, 121.81190f), new PointF(29.37236f, 121.79690f), new PointF(29.19729f, 121.74440f),
                new PointF(29.29111f, 121.56110f), new PointF(29.16340f, 121.41350f), new PointF(29.02194f, 121.69140f),
                new PointF(28.93590f, 121.49080f), new PointF(28.72798f, 121.61130f), new PointF(28.84215f, 121.14640f),
                new PointF(28.66993f, 121.48440f), new PointF(28.34722f, 121.64170f), new PointF(28.13889f, 121.34190f),
                new PointF(28.38277f, 121.16510f), new PointF(27.98222f, 120.93530f), new PointF(28.07944f, 120.59080f),
                new PointF(27.87229f, 120.84000f), new PointF(27.59319f, 120.58120f), new PointF(27.45083f, 120.66550f),
                new PointF(27.20777f, 120.50750f), new PointF(27.28278f, 120.18960f), new PointF(27.14764f, 120.42110f),
                new PointF(26.89805f, 120.03320f), new PointF(26.64465f, 120.12800f), new PointF(26.51778f, 119.86030f),
                new PointF(26.78823f, 120.07330f), new PointF(26.64888f, 119.86680f), new PointF(26.79611f, 119.78790f),
                new PointF(26.75625f, 119.55030f), new PointF(26.44222f, 119.82040f), new PointF(26.47388f, 119.57750f),
                new PointF(26.33861f, 119.65800f), new PointF(26.36777f, 119.94890f), new PointF(25.99694f, 119.42530f),
                new PointF(26.14041f, 119.09750f), new PointF(25.93788f, 119.35400f), new PointF(25.99069f, 119.70580f),
                new PointF(25.67996f, 119.58070f), new PointF(25.68222f, 119.45220f), new PointF(25.35333f, 119.64540f),
                new PointF(25.60649f, 119.31490f), new PointF(25.42097f, 119.10530f), new PointF(25.25319f, 119.35260f),
                new PointF(25.17208f, 119.27260f), new PointF(25.24260f, 118.87490f), new PointF(24.97194f, 118.98660f),
                new PointF(24.88291f, 118.57290f), new PointF(24.75673f, 118.76310f), new PointF(24.52861f, 118.59530f),
                new PointF(24.53638f, 118.23970f), new PointF(24.68194f, 118.16880f), new PointF(24.44024f, 118.01990f),
                new PointF(24.46019f, 117.79470f), new PointF(24.25875f, 118.12370f), new PointF(23.62437f, 117.19570f),
                new PointF(23.65919f, 116.91790f), new PointF(23.35500f, 116.76030f), new PointF(23.42024f, 116.53220f),
                new PointF(23.23666f, 116.78710f), new PointF(23.21083f, 116.51390f), new PointF(22.93902f, 116.48170f),
                new PointF(22.73916f, 115.79780f), new PointF(22.88416f, 115.64030f), new PointF(22.65889f, 115.53670f),
                new PointF(22.80833f, 115.16140f), new PointF(22.70277f, 114.88890f), new PointF(22.53305f, 114.87220f),
                new PointF(22.64027f, 114.71800f), new PointF(22.81402f, 114.77820f), new PointF(22.69972f, 114.52080f),
                new PointF(22.50423f, 114.61360f), new PointF(22.55004f, 114.22230f), new PointF(22.42993f, 114.38850f),
                new PointF(22.26056f, 114.29610f), new PointF(22.36736f, 113.90560f), new PointF(22.50874f, 114.03370f),
                new PointF(22.47444f, 113.86080f), new PointF(22.83458f, 113.60600f), new PointF(23.05027f, 113.52530f),
                new PointF(23.11724f, 113.82190f), new PointF(23.05083f, 113.47930f), new PointF(22.87986f, 113.36290f),
                new PointF(22.54944f, 113.56480f), new PointF(22.18701f, 113.55270f), new PointF(22.56701f, 113.16870f),
                new PointF(22.17965f, 113.38680f), new PointF(22.04069f, 113.22260f), new PointF(22.20485f, 113.08480f),
                new PointF(21.86930f, 112.94000f), new PointF(21.96472f, 112.82400f), new PointF(21.70139f, 112.28190f),
                new PointF(21.91611f, 111.89210f), new PointF(21.75139f, 111.96690f), new PointF(21.77819f, 111.67620f),
                new PointF(21.61264f, 111.78320f), new PointF(21.52680f, 111.64400f), new PointF(21.52528f, 111.02850f),
                new PointF(21.21138f, 110.53280f), new PointF(21.37322f, 110.39440f), new PointF(20.84381f, 110.15940f),
                new PointF(20.84083f, 110.37550f), new PointF(20.64000f, 110.32390f), new PointF(20.48618f, 110.52740f),
                new PointF(20.24611f, 110.27890f), new PointF(20.23360f, 109.92440f), new PointF(20.43180f, 110.00690f),
                new PointF(20.92416f, 109.66290f), new PointF(21.44694f, 109.94110f), new PointF(21.50569f, 109.66050f),
                new PointF(21.72333f, 109.57330f), new PointF(21.49499f, 109.53440f), new PointF(21.39666f, 109.14280f),
                new PointF(21.58305f, 109.13750f), new PointF(21.61611f, 108.91100f), new PointF(21.79889f, 108.87020f),
                new PointF(21.59888f, 108.74030f), new PointF(21.93562f, 108.46920f), new PointF(21.59014f, 108.51250f),
                new PointF(21.68999f, 108.33360f), new PointF(21.51444f, 108.24470f), new PointF(21.54241f, 107.99000f),
                new PointF(21.66694f, 107.78310f), new PointF(21.60526f, 107.36270f), new PointF(22.03083f, 106.69330f),
                new PointF(22.45682f, 106.55170f), new PointF(22.76389f, 106.78750f), new PointF(22.86694f, 106.70290f),
                new PointF(22.91253f, 105.87710f), new PointF(23.32416f, 105.35870f), new PointF(23.18027f, 104.90750f),
                new PointF(22.81805f, 104.73190f), new PointF(22.68750f, 104.37470f), new PointF(22.79812f, 104.11130f),
                new PointF(22.50387f, 103.96870f), new PointF(22.78287f, 103.65380f), new PointF(22.58436f, 103.52240f),
                new PointF(22.79451f, 103.33370f), new PointF(22.43652f, 103.03040f), new PointF(22.77187f, 102.47440f),
                new PointF(22.39629f, 102.14070f), new PointF(22.49777f, 101.74150f), new PointF(22.20916f, 101.57440f),
                new PointF(21.83444f, 101.76530f), new PointF(21.14451f, 101.78600f), new PointF(21.17687f, 101.29190f),
                new PointF(21.57264f, 101.14820f), new PointF(21.76903f, 101.09900f), new PointF(21.47694f, 100.63970f),
                new PointF(21.43546f, 100.20570f), new PointF(21.72555f, 99.977630f), new PointF(22.05018f, 99.957410f),
                new PointF(22.15592f, 99.167850f), new PointF(22.93659f, 99.564840f), new PointF(23.08204f, 99.511300f),
                new PointF(23.18916f, 98.927470f), new PointF(23.97076f, 98.679910f), new PointF(24.16007f, 98.890730f),
                new PointF(23.92999f, 97.547620f), new PointF(24.26055f, 97.759300f), new PointF(24.47666f, 97.543050f),
                new PointF(24.73992f, 97.552550f), new PointF(25.61527f, 98.191090f), new PointF(25.56944f, 98.361370f),
                new PointF(25.85597f, 98.710400f), new PointF(26.12527f, 98.569440f), new PointF(26.18472f, 98.731090f),
                new PointF(26.79166f, 98.777770f), new PointF(27.52972f, 98.696990f), new PointF(27.67250f, 98.458880f),
                new PointF(27.54014f, 98.319920f), new PointF(28.14889f, 98.144990f), new PointF(28.54652f, 97.558870f),
                new PointF(28.22277f, 97.348880f), new PointF(28.46749f, 96.653870f), new PointF(28.35111f, 96.401930f),
                new PointF(28.52500f, 96.340270f), new PointF(28.79569f, 96.613730f), new PointF(29.05666f, 96.470830f),
                new PointF(28.90138f, 96.175320f), new PointF(29.05972f, 96.148880f), new PointF(29.25757f, 96.391720f),
                new PointF(29.46444f, 96.083150f), new PointF(29.03527f, 95.387770f), new PointF(29.33346f, 94.647510f),
                new PointF(29.07348f, 94.234560f), new PointF(28.66920f, 93.961720f), new PointF(28.61876f, 93.351940f),
                new PointF(28.31930f, 93.222050f), new PointF(28.14190f, 92.710440f), new PointF(27.86194f, 92.544980f),
                new PointF(27.76472f, 91.657760f), new PointF(27.94500f, 91.662770f), new PointF(28.08111f, 91.301380f),
                new PointF(27.96999f, 91.086930f), new PointF(28.07958f, 90.376500f), new PointF(28.24257f, 90.388980f),
                new PointF(28.32369f, 89.998190f), new PointF(28.05777f, 89.487490f), new PointF(27.32083f, 88.916930f)
        });
        // Second ring, a closed outline of thirteen entries whose last entry repeats the first. It
        // is stored as (latitude, longitude) like every ring, and its edges are tested after those
        // of the large outline added just above it.
        polygons.add(new PointF[]{
                new PointF(25.13474f, 121.44410f), new PointF(25.28361f, 121.56320f), new PointF(25.00722f, 122.00040f),
                new PointF(24.85028f, 121.81820f), new PointF(24.47638f, 121.83970f), new PointF(23.08750f, 121.35560f),
                new PointF(21.92791f, 120.71960f), new PointF(22.31277f, 120.61030f), new PointF(22.54044f, 120.30710f),
                new PointF(23.04437f, 120.05390f), new PointF(23.61708f, 120.11120f), new PointF(25.00166f, 121.00170f),
                new PointF(25.13474f, 121.44410f)
        });
        // Third ring, seventeen entries with the first vertex repeated at the end, so the loop in
        // containsPoint visits sixteen edges for it.
        polygons.add(new PointF[]{
                new PointF(19.52888f, 110.85500f), new PointF(19.16761f, 110.48320f), new PointF(18.80083f, 110.52550f),
                new PointF(18.38520f, 110.05030f), new PointF(18.39152f, 109.75940f), new PointF(18.19777f, 109.70360f),
                new PointF(18.50562f, 108.68710f), new PointF(19.28028f, 108.62830f), new PointF(19.76000f, 109.29390f),
                new PointF(19.72360f, 109.16530f), new PointF(19.89972f, 109.25720f), new PointF(19.82861f, 109.46580f),
                new PointF(19.99389f, 109.61080f), new PointF(20.13361f, 110.66550f), new PointF(19.97861f, 110.94250f),
                new PointF(19.63829f, 111.02150f), new PointF(19.52888f, 110.85500f)
        });
        // Smallest ring, three distinct vertices plus the repeated first one, which gives three
        // edges. The worked example in containsPoint uses this ring: for (31.6, 121.5) one of its
        // three edges counts, so this ring alone would report that point inside, and the final
        // answer then depends on the crossings the other rings add.
        polygons.add(new PointF[]{
                new PointF(31.80054f, 121.20390f), new PointF(31.49972f, 121.87360f), new PointF(31.53111f, 121.54640f),
                new PointF(31.80054f, 121.20390f)
        });
    }

    /**
     * 检查经纬度是否在国内边界内
     *
     * @param location 位置，为null时返回false
     * @return true表示在国内边界内，false表示在外部
     */
    public boolean isWithinBorder(Location location) {
        // A null location returns false before any coordinate is read, so the accessor calls below
        // are never made on null.
        if (location == null) {
            return false;
        }
        // Latitude goes in as x and longitude as y, matching how the vertices are stored, so the
        // ray test compares like with like. Swapping the two would test the point against each
        // ring mirrored across its diagonal. getLatitude and getLongitude return degrees as
        // double, which are compared against the float vertex values.
        return containsPoint(polygons, location.getLatitude(), location.getLongitude());
    }
}
