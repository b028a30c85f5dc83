/*
 * Static entry points that resolve an AgencyMethod provider by ARouter path on every call and
 * invoke one method on it, so callers need no compile-time link to the module that implements it.
 */
package com.syralia.cca.lib.agency.method;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class AgencyMethodRouter {

    /**
     * Message handling, badge count, pending check, send and process all go to the provider at
     * "/Message/agency_message"; a provider must be registered there for the cast and call to
     * succeed.
     */
    public static void handleMessageBundle(Bundle bundle) {
        ((AgencyMethod) ARouter.getInstance().build("/Message/agency_message").navigation()).handleMessageBundle(bundle);
    }

    public static void openMediaEditor(String origin, String mime) {
        ((AgencyMethod) ARouter.getInstance().build("/MediaEditor/agency_media_editor").navigation()).openMediaEditor(origin, mime);
    }

    /**
     * Both moment calls share "/Moment/agency_method", so one provider handles opening a page and
     * refreshing.
     */
    public static void openMomentPage(String action, String id) {
        ((AgencyMethod) ARouter.getInstance().build("/Moment/agency_method").navigation()).openMomentPage(action, id);
    }

    public static void applyBadgeCount(int badgeCount) {
        ((AgencyMethod) ARouter.getInstance().build("/Message/agency_message").navigation()).applyBadgeCount(badgeCount);
    }

    public static void releaseMine() {
        ((AgencyMethod) ARouter.getInstance().build("/Mine/agency_mine").navigation()).releaseMine();
    }

    public static boolean hasPendingMessage() {
        return ((AgencyMethod) ARouter.getInstance().build("/Message/agency_message").navigation()).hasPendingMessage();
    }

    public static void refreshMoments() {
        ((AgencyMethod) ARouter.getInstance().build("/Moment/agency_method").navigation()).refreshMoments();
    }

    public static void sendMessageBundle(Bundle bundle) {
        ((AgencyMethod) ARouter.getInstance().build("/Message/agency_message").navigation()).sendMessageBundle(bundle);
    }

    public static void processBundle(Bundle bundle) {
        ((AgencyMethod) ARouter.getInstance().build("/Message/agency_message").navigation()).processBundle(bundle);
    }

}
