/*
 * Keeps one shared LocationHelper that requests location permissions, registers itself with the
 * system LocationManager, and stores the latest latitude and longitude. A start method sets the
 * manager, then requestLocationWithPermission stores the callback, may return early, ties updates
 * to a LifecycleOwner screen, and requests the permissions. Fixes arrive in onLocationChanged;
 * getCoordinates reads them statically.
 */
package com.syralia.cca.module.community.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.syralia.cca.lib.base.logging.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 定位帮助类
 *
 */
public class LocationHelper implements LocationListener {

    private static LocationHelper instance;
    private LocationManager locationManager;

    /**
     * 361 lies outside both valid ranges (±90 and ±180), so no real fix can be mistaken for it.
     */
    private double latitude = 361; // 纬度，361 代表尚未获取
    private double longitude = 361; // 经度，361 代表尚未获取

    /**
     * Only the latest callback is kept. Each request replaces it, and startLocation or the
     * requesting screen's destroy sets it to null.
     */
    private LocationCallback callback;

    /**
     * The observer of the screen that requested last; only that screen's destroy stops the updates.
     */
    private LifecycleEventObserver owner;

    /**
     * Creation is locked on the class, so concurrent first calls share one instance.
     */
    public static LocationHelper getInstance() {
        synchronized (LocationHelper.class) {
            if (null == instance) {
                instance = new LocationHelper();
            }
        }
        return instance;
    }

    /**
     * Static and reads the singleton without creating it; returns two empty strings until a fix is
     * stored, else the values via String.valueOf, e.g. 31.23 becomes "31.23".
     */
    public static String[] getCoordinates() {
        if (null == instance) {
            return new String[]{"", ""};
        }
        if (instance.latitude == 361 || instance.longitude == 361) {
            return new String[]{"", ""};
        }
        if (instance.latitude == 361 || instance.longitude == 361) {
            return new String[]{"", ""};
        }
        return new String[]{String.valueOf(instance.latitude), String.valueOf(instance.longitude)};

    }

    @SuppressLint({"CheckResult", "MissingPermission"})
    private void requestLocationWithPermission(Activity activity, LocationCallback locationCallback, boolean clearResult) {
        callback = locationCallback;
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Without both permissions and with clearResult false, the method returns before
        // prompting, yet the callback set above stays in place.
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) && !clearResult) {
            return;
        }
        // Leaving the screen for good removes the listener and the callback, so updates do not run on.
        if (activity instanceof LifecycleOwner) {
            LifecycleEventObserver observer = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY && owner == this) {
                        locationManager.removeUpdates(LocationHelper.this);
                        callback = null;
                        owner = null;
                    }
                }
            };
            owner = observer;
            ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
        }
        // The subscriber runs once per emitted permission result; network is preferred to GPS,
        // with updates at most every 1000 ms and 1000 m. Unavailable is reported only for a denied
        // coarse permission while both providers are off.
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(permission -> {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1000f, LocationHelper.this);
                if (null != callback) callback.onLocationRequested();
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1000f, LocationHelper.this);
                if (null != callback) callback.onLocationRequested();
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name) && !permission.granted) {
                if (null != callback) callback.onLocationUnavailable();
            }
        }, throwable -> {
            // Uses the argument rather than the field, so the failure is still reported even if a
            // destroy has since cleared the field.
            if (null != locationCallback) {
                locationCallback.onLocationUnavailable();
            }
            Logger.error(throwable.getMessage());
        });
    }

    public void startLocation(Activity activity) {
        // Set first because the observer and the subscriber both use it; false here means no
        // prompt when permissions are missing.
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        requestLocationWithPermission(activity, null, false);
    }

    public void startLocationWithCallback(Activity activity, LocationCallback locationCallback, boolean clearResult) {
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        requestLocationWithPermission(activity, locationCallback, clearResult);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null locations are ignored; both coordinates are replaced before the callback runs, so
        // getCoordinates inside onLocationUpdated already sees the new pair.
        if (null != location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (null != callback) callback.onLocationUpdated();
        }
    }

    /**
     * Left empty: status and provider changes are not tracked, and only onLocationChanged stores
     * state.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
