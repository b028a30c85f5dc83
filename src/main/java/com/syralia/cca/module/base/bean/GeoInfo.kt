package com.syralia.cca.module.base.bean

import com.amap.api.location.CoordinateConverter

/**
 * 地址信息，
 * @property lat 纬度
 * @property lng 经度
 * @property region 地理位置名称
 * @property country 国家
 * @property address 具体地址信息
 */
data class GeoInfo(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var region: String? = null,
    var country: String? = null,
    var city: String? = null,
    var address: String? = null,
    var code: Int = 0
) {
    /**
     * Only country, city and address are checked; the coordinates, region and code are ignored.
     */
    fun isAvailable(): Boolean {
        return !country.isNullOrEmpty() && !city.isNullOrEmpty() && !address.isNullOrEmpty()
    }

    /**
     * Decided by AMap's CoordinateConverter from lat and lng alone, including the 0.0 defaults.
     */
    fun isCn(): Boolean {
        return CoordinateConverter.isAMapDataAvailable(lat, lng)
    }
}
