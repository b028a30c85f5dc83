/*
 * Turns a list of geocoding features from the Mapbox client into a LocationGeoInfo. The features
 * supply the address, and all their context entries are pooled to supply the country, the country
 * code and the city, each chosen by id prefix. The region stands in for a missing city, and
 * libphonenumber turns the country code into a calling code.
 */
package com.syralia.cca.module.base.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syralia.cca.module.base.bean.LocationGeoInfo;
import com.mapbox.api.geocoding.v5.models.CarmenContext;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息解析结果处理类
 */
public class GeoInfoParser {

    public static LocationGeoInfo parseGeoInfo(List<CarmenFeature> carmenFeatureList) {
        if (carmenFeatureList == null || carmenFeatureList.isEmpty()) {
            return null;
        }
        String country = "";
        String city = "";
        String region = "";
        String address = "";
        String countryCode = "";
        List<CarmenContext> contextList = new ArrayList<>();

        for (CarmenFeature feature : carmenFeatureList) {
            // A later feature whose id starts with locality overwrites an earlier address, so the
            // last match in list order wins; the same last-wins rule applies to the context loop
            // below.
            if (feature.id() != null && feature.id().startsWith("locality")) {
                address = feature.placeName();
            }

            if (feature.context() != null && !feature.context().isEmpty()) {
                contextList.addAll(feature.context());
            }
        }

        for (CarmenContext carmenContext : contextList) {
            String id = carmenContext.id();
            if (id != null && id.startsWith("country")) {
                country = carmenContext.text();
                countryCode = carmenContext.shortCode();
            }

            if (id != null && id.startsWith("place")) {
                city = carmenContext.text();
            }

            if (id != null && id.startsWith("region")) {
                region = carmenContext.text();
            }
        }

        // With no place entry, the region name becomes the city. If both are empty, the method
        // returns null rather than a partial object, even when the country and address were found.
        if (TextUtils.isEmpty(city)) {
            city = region;
        }

        if (TextUtils.isEmpty(city)) {
            return null;
        }

        String phoneCode = String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode));

        return new LocationGeoInfo(address, country, city, countryCode, phoneCode);
    }
}
