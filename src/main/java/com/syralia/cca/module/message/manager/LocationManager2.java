package com.syralia.cca.module.message.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.message.action.MapItemsListener;
import com.syralia.cca.module.message.action.MapSearchListener;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.bean.GoogleLocation;
import com.syralia.cca.module.message.bean.GoogleNearBy;
import com.syralia.cca.module.message.bean.MapItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Places around a point, from the back-end's place search (/v1/google/poi). A nearby search
 * returns pages of 20; the token of the next page is kept in nextPageToken, empty after the last.
 */
public class LocationManager2 {

    /**
     * Search radius in metres.
     */
    private static final int RADIUS = 1000;

    public static String nextPageToken;

    /**
     * Places near (lat, lng), or the next page of the last nearby search when pageToken is set.
     * Distances are measured from (myLat, myLng).
     */
    public static void searchMapBoxPois(double myLat, double myLng, double lat, double lng, String pageToken, MapItemsListener listener) {
        Observable<QueryResult<String>> request = TextUtils.isEmpty(pageToken)
                ? MessageApiHolder.getApiService().searchNearbyPoi(String.valueOf(lat), String.valueOf(lng), RADIUS)
                : MessageApiHolder.getApiService().fetchNearbyPoiPage(pageToken);
        load(request, myLat, myLng, true, listener);
    }

    /**
     * Places near (lat, lng) in pages; the place search has one page per point, so a later page
     * is empty.
     */
    public static void searchAMapPois(Context context, double myLat, double myLng, double lat, double lng, int pageIndex, MapItemsListener listener) {
        if (pageIndex > 0) {
            listener.onMapItemsLoaded(new ArrayList<>(), true);
            return;
        }
        load(MessageApiHolder.getApiService().searchNearbyPoi(String.valueOf(lat), String.valueOf(lng), RADIUS), myLat, myLng, false, listener);
    }

    /**
     * Places around my location whose name matches keyword.
     */
    public static void searchNearby(double myLat, double myLng, String keyword, MapSearchListener listener) {
        search(MessageApiHolder.getApiService().searchPoiByText(keyword == null ? "" : keyword, String.valueOf(myLat), String.valueOf(myLng), RADIUS), myLat, myLng, listener);
    }

    /**
     * As searchNearby, page by page; the place search has one page, so a later page is empty.
     */
    public static void searchNearbyPage(Context context, double myLat, double myLng, String keyword, int page, MapSearchListener listener) {
        if (page > 1) {
            listener.onSearchResult(new ArrayList<>());
            return;
        }
        searchNearby(myLat, myLng, keyword, listener);
    }

    @SuppressLint("CheckResult")
    private static void load(Observable<QueryResult<String>> request, double myLat, double myLng, boolean keepToken, MapItemsListener listener) {
        request.subscribeOn(Schedulers.io())
                .map(result -> parse(result, myLat, myLng, keepToken))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> listener.onMapItemsLoaded(items, true), throwable -> {
                    Logger.error("附近地点搜索失败: ", throwable);
                    listener.onMapItemsLoaded(null, false);
                });
    }

    /**
     * A failed search is reported through onSearchStarted, which the search screen shows as the
     * failed state.
     */
    @SuppressLint("CheckResult")
    private static void search(Observable<QueryResult<String>> request, double myLat, double myLng, MapSearchListener listener) {
        request.subscribeOn(Schedulers.io())
                .map(result -> parse(result, myLat, myLng, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSearchResult, throwable -> {
                    Logger.error("地点搜索失败: ", throwable);
                    listener.onSearchStarted();
                });
    }

    private static List<MapItem> parse(QueryResult<String> result, double myLat, double myLng, boolean keepToken) throws Exception {
        if (!result.isSuccessNoHint()) {
            throw new Exception("place search code " + result.getCode());
        }
        GoogleNearBy nearBy = TextUtils.isEmpty(result.getData()) ? null : JsonUtil.fromJson(result.getData(), GoogleNearBy.class);
        if (keepToken) {
            nextPageToken = nearBy == null ? null : nearBy.nextPageToken;
        }
        List<MapItem> items = new ArrayList<>();
        if (nearBy == null || nearBy.results == null) {
            return items;
        }
        for (GoogleLocation place : nearBy.results) {
            String address = !TextUtils.isEmpty(place.vicinity) ? place.vicinity : place.formattedAddress;
            if (place.geometry != null && place.geometry.location != null) {
                double lat = place.geometry.location.lat;
                double lng = place.geometry.location.lng;
                int distance = CoordinateUtils.isValidLocation(myLat, myLng) ? CoordinateUtils.getDistance(myLat, myLng, lat, lng) : -1;
                MapItem item = new MapItem(place.name, address, lat, lng, distance, false);
                item.placeId = place.placeId;
                items.add(item);
            } else {
                items.add(new MapItem(place.name, address, place.placeId, -1, false));
            }
        }
        return items;
    }

    /**
     * "350m | address" or "1.2km | address"; only the address when the distance is not known
     * (below 0), only the distance when there is no address.
     */
    public static String formatDistanceAddress(int distance, String address) {
        String distanceText = distance < 0 ? "" : distance < 1000 ? distance + "m" : String.format(Locale.US, "%.1fkm", distance / 1000f);
        if (TextUtils.isEmpty(distanceText)) {
            return address == null ? "" : address;
        }
        return TextUtils.isEmpty(address) ? distanceText : distanceText + " | " + address;
    }
}
