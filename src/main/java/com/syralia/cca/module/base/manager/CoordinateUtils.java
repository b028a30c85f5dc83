/*
 * Gathers the device's position behind a location-permission check and reports it, with addresses,
 * to map, chat and feed callers. Every permission-gated action goes through
 * runWithLocationPermission, which runs the action at once when both location permissions are held
 * and otherwise only asks an activity for them. lastKnownLocation picks the newest fix from the
 * enabled providers and stores it as text for getCoordinates. Address lookups run one at a time on
 * a background executor, and their results are posted back to the main thread. A position that
 * cannot be found is reported as INVALID, which isValidLocation rejects.
 */
package com.syralia.cca.module.base.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.LocationGeoInfo;
import com.syralia.cca.module.base.listener.LocationListener2;
import com.syralia.cca.module.base.util.UserPreferences;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device's position for the map, the chat location message and the feeds: permission checks
 * before a location action, the last known coordinates (kept, as text, for the feed requests),
 * addresses of coordinates, and distances. 361 stands for "no coordinate".
 */
public final class CoordinateUtils {

    /**
     * Outside both the latitude and longitude ranges, so isValidLocation returns false for it.
     */
    public static final double INVALID = 361;
    /**
     * Request code handed to requestPermissions; the grant result reaches the activity's
     * onRequestPermissionsResult with it.
     */
    private static final int REQUEST_LOCATION = 0x10C;
    /**
     * Preference keys written by lastKnownLocation and read by getCoordinates.
     */
    private static final String KEY_LATITUDE = "LAST_LATITUDE";
    private static final String KEY_LONGITUDE = "LAST_LONGITUDE";
    /**
     * hasLocationPermission needs every entry granted, so holding only coarse permission counts as
     * not allowed.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Geocoder lookups block on I/O, so they run here; the single thread makes lookups run in the
     * order they were submitted.
     */
    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor();
    /**
     * Callbacks are posted through this handler so listeners can touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The map screen's view of a location search. */
    public interface MapManagerListener {
        void onLoadingChanged(boolean showLoading);

        void onLocationSelected(boolean isValid, double latitude, double longitude, String address);

        void onDismiss();
    }

    /** Told once location may be used. */
    public interface LocationCallback {
        void onSuccess();
    }

    /** The position found, with its province and city; 361 coordinates when none. */
    public interface CoordinatesCallback {
        void onCoordinates(boolean result, double latitude, double longitude, String province, String city);
    }

    /** Kinds of location event and task the map screen hands around (no members). */
    public interface Event {
    }

    public interface Task {
    }

    private CoordinateUtils() {
    }

    // ---- permission before an action ----

    public static boolean hasLocationPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Runs the action when location is allowed; otherwise asks for it (from an activity). */
    public static void runWithLocationPermission(Context context, Runnable action) {
        // Without permission the action is not run; a non-activity context gets no permission
        // request either, so nothing happens.
        if (hasLocationPermission(context)) {
            action.run();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, REQUEST_LOCATION);
        }
    }

    /**
     * These aliases all delegate unchanged to runWithLocationPermission.
     */
    public static void checkAndRun(Context context, Runnable action) {
        runWithLocationPermission(context, action);
    }

    public static void checkLocationPermission(Context context, Runnable action) {
        runWithLocationPermission(context, action);
    }

    public static void requireLocation(Context context, Runnable action) {
        runWithLocationPermission(context, action);
    }

    public static void runWithLocation(Context context, Runnable action) {
        runWithLocationPermission(context, action);
    }

    public static void runWithLocationCheck(Context context, Runnable action) {
        runWithLocationPermission(context, action);
    }

    public static void requestLocation(Activity activity, LocationCallback callback) {
        // onSuccess runs only when permission is already held at the moment of this call.
        runWithLocationPermission(activity, callback::onSuccess);
    }

    // ---- the position ----

    /** The last position found, as {latitude, longitude} text; "0" each when none yet. */
    public static String[] getCoordinates() {
        Context context = BaseApplication.getAppContext();
        return new String[]{
                UserPreferences.getStringWithDefault(context, KEY_LATITUDE, "0"),
                UserPreferences.getStringWithDefault(context, KEY_LONGITUDE, "0")};
    }

    @SuppressLint("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        // Checked here so that getLastKnownLocation below only runs with permission held.
        if (!hasLocationPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked, and the fix with the largest getTime wins: a fix at
        // time 2000 beats one at 1500.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // The chosen fix is saved as text so getCoordinates can return it later without a fresh
        // lookup.
        if (best != null) {
            UserPreferences.putString(context, KEY_LATITUDE, String.valueOf(best.getLatitude()));
            UserPreferences.putString(context, KEY_LONGITUDE, String.valueOf(best.getLongitude()));
        }
        return best;
    }

    /** The position with its province and city (361, 361 when none is known). */
    public static void requestLocation(Activity activity, CoordinatesCallback callback) {
        // The whole lookup sits inside the permission check, so without permission this callback
        // is never called.
        runWithLocationPermission(activity, () -> {
            Location location = lastKnownLocation(activity);
            if (location == null) {
                // Told synchronously on the caller's thread; the success path below is told later,
                // on the main thread.
                callback.onCoordinates(false, INVALID, INVALID, null, null);
                return;
            }
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Latitude and longitude are copied into locals before the background lookup; a
            // missing address still reports success, with a null province and city.
            GEOCODER.execute(() -> {
                Address address = firstAddress(activity, lat, lng);
                String province = address != null ? address.getAdminArea() : null;
                String city = address != null ? address.getLocality() : null;
                MAIN.post(() -> callback.onCoordinates(true, lat, lng, province, city));
            });
        });
    }

    /** The map's own position: loading shown, then the position and its address. */
    public static void startLocation(Activity activity, MapManagerListener listener) {
        // Does not ask for permission: without it, lastKnownLocation returns null and the listener
        // gets loading off, then an invalid selection.
        listener.onLoadingChanged(true);
        Location location = lastKnownLocation(activity);
        if (location == null) {
            listener.onLoadingChanged(false);
            listener.onLocationSelected(false, INVALID, INVALID, null);
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        GEOCODER.execute(() -> {
            Address address = firstAddress(activity, lat, lng);
            String line = address != null ? address.getAddressLine(0) : null;
            // Loading is turned off in the same main-thread post that delivers the position, so
            // the two always arrive together.
            MAIN.post(() -> {
                listener.onLoadingChanged(false);
                listener.onLocationSelected(true, lat, lng, line);
            });
        });
    }

    /** The address of the coordinates, found off the main thread and told on it. */
    public static void reverseGeocode(Context context, double latitude, double longitude, LocationListener2 listener) {
        GEOCODER.execute(() -> {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                // An empty result is turned into an IOException so both kinds of failure reach
                // onLocationError through the one catch.
                if (list == null || list.isEmpty()) {
                    throw new IOException("no address for " + latitude + "," + longitude);
                }
                Address a = list.get(0);
                String code = a.getCountryCode();
                // Calling code from libphonenumber: region "US" gives "1", and an unknown region
                // gives "0".
                String phoneCode = code == null ? null
                        : String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(code));
                LocationGeoInfo info = new LocationGeoInfo(a.getAddressLine(0), a.getCountryName(), a.getLocality(), code, phoneCode);
                MAIN.post(() -> listener.onLocationFound(info));
            } catch (IOException | IllegalArgumentException e) {
                MAIN.post(() -> listener.onLocationError(e));
            }
        });
    }

    /**
     * Failures and empty results become null, so callers report the coordinates without an address
     * instead of failing.
     */
    private static Address firstAddress(Context context, double lat, double lng) {
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---- coordinates ----

    /** Inside the latitude/longitude ranges, not 361 and not 0,0. */
    public static boolean isValidLocation(double latitude, double longitude) {
        // For example, 361, 361 fails the latitude bound; 0, 0 is in range but rejected, which
        // also rejects the "0" pair that getCoordinates gives before any fix.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }

    public static boolean isValid(double latitude, double longitude) {
        return isValidLocation(latitude, longitude);
    }

    public static boolean isValidLatLng(double latitude, double longitude) {
        return isValidLocation(latitude, longitude);
    }

    /** Great-circle distance in metres. */
    public static int getDistance(double lat1, double lng1, double lat2, double lng2) {
        // distanceBetween writes the metres into result[0] as a float, and rounding turns 1234.6
        // into 1235.
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return Math.round(result[0]);
    }
}
