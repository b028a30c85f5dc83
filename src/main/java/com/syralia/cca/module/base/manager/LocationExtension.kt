/*
 * Gets a one-shot device location for a FragmentActivity and turns it into a GeoInfo.
 * registerLocationPermission builds an AMap client and a permission launcher, and must run while
 * the activity can still register for results. requestLocationPermission or queryLocation then
 * launches the coarse and fine permission request. When coarse location is granted the client
 * starts a single high-accuracy fix, whose listener passes the result through parseLocation to
 * onResult; a denial gives onResult null. A file-level requesting flag, shared by every launcher,
 * drops repeated requests until a result or denial arrives, and agreeLocationPrivacy must run
 * before the SDK will locate.
 */
package com.syralia.cca.module.base.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.GeoInfo
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs

/**
 * Returns null on an SDK error code; otherwise it sets region and calling code either directly for
 * CN or from up to five Geocoder addresses, taking the last non-empty value of each field.
 */
private fun parseLocation(geocoder: Geocoder, aMapLocation: AMapLocation): GeoInfo? {
    if (aMapLocation.errorCode != AMapLocation.LOCATION_SUCCESS) {
        return null
    }

    val location = GeoInfo(
        aMapLocation.latitude,
        aMapLocation.longitude,
        country = aMapLocation.country,
        city = aMapLocation.city,
        address = aMapLocation.address
    )

    // When GeoInfo reports a usable CN location, the SDK's own country, city and address stand and
    // the Geocoder is skipped; 86 is the calling code for that region.
    if (location.isCn() && location.isAvailable()) {
        location.region = "CN"
        location.code = 86
        return location
    }

    // Geocoder failures, and any field where last finds no non-empty value and throws, end in the
    // catch below and give null.
    return try {

        val list = geocoder.getFromLocation(aMapLocation.latitude, aMapLocation.longitude, 5)

        if (list.size == 0) {
            Logger.error("定位无法解析")
            return null
        } else {

            val region: String? = list?.map {
                it.countryCode
            }?.last { it.isNullOrEmpty().not() }

            // The calling code comes from libphonenumber, e.g. region "US" gives 1, while an
            // unknown region gives 0.
            region?.let { code ->
                // 使用谷歌的API检测区号
                location.code =
                    PhoneNumberUtil.getInstance().getCountryCodeForRegion(code)
            }

            location.region = region
            location.country = list?.map {
                it.countryName
            }?.last { it.isNullOrEmpty().not() }

            val city: String? = list?.map {
                it.subAdminArea
            }?.lastOrNull { it.isNullOrEmpty().not() }

            val locality: String? = list?.map {
                it.locality
            }?.lastOrNull { it.isNullOrEmpty().not() }


            val adminArea: String? = list?.map {
                it.adminArea
            }?.lastOrNull { it.isNullOrEmpty().not() }

            // City falls back from subAdminArea to locality to adminArea; e.g. an empty
            // subAdminArea with locality "Foo" gives "Foo", and all three empty leaves city null,
            // overwriting the SDK's city.
            val reset =
                if (city.isNullOrEmpty()) {
                    if (!locality.isNullOrEmpty()) locality
                    else if (!adminArea.isNullOrEmpty()) adminArea
                    else null
                }
                else city


            location.city = reset
            location.address = list?.map {
                it.getAddressLine(0)
            }?.last { it.isNullOrEmpty().not() }

            location
        }

    } catch (e: Exception) {
        Logger.error("定位解析发生错误：${e.message}")
        null
    }
}

/**
 * Hands the location SDK the user's consent to the privacy policy that sign-in shows ("I have read
 * and agree…"); the SDK refuses to locate until it has it.
 */
fun agreeLocationPrivacy(context: Context) {
    AMapLocationClient.updatePrivacyShow(context, true, true)
    AMapLocationClient.updatePrivacyAgree(context, true)
}

fun FragmentActivity.hasLocationPermission() =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

fun ActivityResultLauncher<Array<String>>.queryLocation() {
    // Ignores the call while an earlier request is pending, so a double tap launches one dialog;
    // null, before any registration, counts as not pending.
    if (requesting == true) {
        return
    }
    requesting = true
    launch(
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    )
}

fun FragmentActivity.registerLocationPermission(
    onResult: (location: GeoInfo?) -> Unit
): ActivityResultLauncher<Array<String>> {
    val geocoder = Geocoder(this)
    val client: AMapLocationClient = AMapLocationClient(applicationContext).apply {
        disableBackgroundLocation(true)
    }

    val option = AMapLocationClientOption().apply {
        locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        isNeedAddress = true
        isOnceLocation = true
        isOnceLocationLatest = true
        httpTimeOut = 20000L
    }

    client.apply {
        setLocationOption(option)
        setLocationListener(AMapLocationListener {
            Logger.info("定位结果：$it")
            // Clears the shared flag before delivering, so onResult may itself start a new
            // request.
            PageLoadDialogs.hidePageLoad(this@registerLocationPermission)
            requesting = false
            onResult(parseLocation(geocoder, it))
        })
    }

    // The client lives as long as the activity and is released on ON_DESTROY.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            client.onDestroy()
        }
    })
    // Resets the shared flag so a request left pending by an earlier activity does not block this
    // one.
    requesting = false
    var launcher: ActivityResultLauncher<Array<String>>
    launcher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Only coarse permission is required, so fine may be denied; stopLocation before
            // startLocation restarts a one-shot fix that may still be running.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                client.apply {
                    stopLocation()
                    startLocation()
                }
                Logger.info("定位开始")
            } else {
                requesting = false
                onResult(null)
            }
        }
    return launcher
}

/**
 * Shared by every launcher in the process: null before any registration, true from launch until
 * the listener or a denial clears it.
 */
private var requesting: Boolean? = null

/**
 * Asks for the location permissions through a launcher made by registerLocationPermission; its
 * callback then gets the location.
 */
fun requestLocationPermission(launcher: ActivityResultLauncher<Array<String>>) = launcher.queryLocation()
