package com.syralia.cca.module.base.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.syralia.cca.module.base.BaseApplication;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network and device facts: connected at all, over Wi-Fi or mobile data, the device's IP
 * addresses, operator and id; plus clipboard copy and storage checks the screens group here.
 */
public final class NetworkUtils {

    private static Context appContext;

    private NetworkUtils() {
    }

    /** Remembers the application context for the calls that take none. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        return appContext != null ? appContext : BaseApplication.getAppContext();
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected() {
        NetworkCapabilities caps = capabilities(context());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /** The first non-loopback IPv4 (version 4) or IPv6 (6) address of the device, "" when none. */
    public static String getIpAddress(int version) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if ((version == 4 && address instanceof Inet4Address)
                            || (version == 6 && address instanceof Inet6Address)) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone >= 0 ? host.substring(0, zone) : host;
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
            // No interfaces to read.
        }
        return "";
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** An id of this device: apps can no longer read the IMEI, so the Android id stands in. */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /** Keeps the push token where a tester can read it (test builds only call this). */
    public static void saveToken(Context context, String token) {
        UserPreferences.putString(context, "PUSH_TOKEN", token);
        copyText(context, token);
    }
}
