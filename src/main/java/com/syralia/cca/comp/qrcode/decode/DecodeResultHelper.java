package com.syralia.cca.comp.qrcode.decode;

import android.net.Uri;
import android.text.TextUtils;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.util.UriTurnRouter;

/**
 * What a scanned QR code leads to: an app link (cca://…) is dispatched inside the app; a user's
 * own code (the back-end's /v1/user/qrcode/data answer, a link to /u/<code>, as cca://u/<id> is
 * the app's link to a user) adds that user; another web address opens in the browser; anything
 * else is taken as a group invitation code and resolved.
 */
public class DecodeResultHelper {

    public static void handleResult(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Uri uri = Uri.parse(text);
        String scheme = uri.getScheme();
        if (UriTurnRouter.SCHEME.equalsIgnoreCase(scheme)) {
            UriTurnRouter.dispatchUri(uri);
        } else if (uri.getPath() != null && uri.getPath().startsWith("/" + UriTurnRouter.USER_HOST + "/")) {
            RouteNavigator.addFriendByQrCode(text);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            RouteNavigator.openWebUrl(text);
        } else {
            RouteNavigator.sendGroupInviteContent(text);
        }
    }
}
