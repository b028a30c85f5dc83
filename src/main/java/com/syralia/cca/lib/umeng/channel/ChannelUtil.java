/*
 * Reads the app's distribution channel with WalleChannelReader, using a replaceable fallback, and
 * turns it into a numeric code or yes/no checks. Every query reads the channel again through
 * getChannel. setChannel changes the fallback for all later queries, and the fallback only appears
 * when Walle finds no channel in the APK.
 */
package com.syralia.cca.lib.umeng.channel;

import android.content.Context;

import com.syralia.cca.lib.base.logging.Logger;
import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtil {

    /**
     * getChannelCode compares against these values with String equality, so a channel must match
     * exactly, case included.
     */
    public static final String CHANNEL_OFFICIAL = "official";
    public static final String CHANNEL_GOOGLE_PLAY = "googleplay";
    public static final String CHANNEL_GALAXY = "galaxy";
    public static final String CHANNEL_AMAZON = "amazon";
    public static final String CHANNEL_APPDODO = "appdodo";
    public static final String CHANNEL_MOBO = "mobo";
    public static final String CHANNEL_9APPS = "9apps";
    public static final String CHANNEL_MOBILE9 = "mobile9";
    public static final String CHANNEL_TWEAKBOX = "tweakbox";
    public static final String CHANNEL_HUAWEI = "huawei";
    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_VIVO = "vivo";
    public static final String CHANNEL_XIAOMI = "xiaomi";
    public static final String CHANNEL_YINGYONGBAO = "yingyongbao";
    public static final String CHANNEL_360 = "360";
    public static final String CHANNEL_BAIDU = "baidu";

    private static final String TAG = "ChannelUtil";
    /**
     * Passed to WalleChannelReader.getChannel on every getChannel call. setChannel replaces it.
     */
    private static String currentChannel = CHANNEL_GOOGLE_PLAY;
    /**
     * Public and non-final, so any caller can change the value isInternalTest compares with. It
     * has no case in getChannelCode, so it maps to 3.
     */
    public static String internalTestChannel = "internal_test";

    public static String getChannel(Context context) {
        // Calls WalleChannelReader.getChannel twice, so the logged value and the returned value come from separate calls.
        Logger.log("getAppMetaData: " + WalleChannelReader.getChannel(context, currentChannel));
        return WalleChannelReader.getChannel(context, currentChannel);
    }

    /**
     * Codes do not follow list order and skip some numbers. For example, 9apps gives 10 while
     * appdodo gives 8, and 2, 4 and 7 are never returned.
     */
    public static int getChannelCode(Context context) {
        String channel = getChannel(context);
        switch (channel) {
            case CHANNEL_OFFICIAL:  return 1;
            // Unknown channels fall through to default and share code 3 with googleplay. A null
            // channel, possible after setChannel(null) when the APK has none, makes the switch
            // throw NullPointerException.
            case CHANNEL_GOOGLE_PLAY:
            default:
                return 3;
            case CHANNEL_GALAXY:    return 5;
            case CHANNEL_AMAZON:    return 6;
            case CHANNEL_9APPS:     return 10;
            case CHANNEL_APPDODO:   return 8;
            case CHANNEL_MOBO:      return 9;
            case CHANNEL_MOBILE9:   return 11;
            case CHANNEL_TWEAKBOX:  return 12;
            case CHANNEL_HUAWEI:    return 13;
            case CHANNEL_OPPO:      return 14;
            case CHANNEL_VIVO:      return 15;
            case CHANNEL_XIAOMI:    return 16;
            case CHANNEL_YINGYONGBAO:return 17;
            case CHANNEL_360:       return 18;
            case CHANNEL_BAIDU:     return 19;
        }
    }

    public static boolean isGooglePlay(Context context) {
        return CHANNEL_GOOGLE_PLAY.equals(getChannel(context));
    }

    public static boolean isInternalTest(Context context) {
        return internalTestChannel.equals(getChannel(context));
    }

    /**
     * Accepts any value, null included, and takes effect on the next getChannel call.
     */
    public static void setChannel(String channel) {
        currentChannel = channel;
    }

}
