/*
 * Static default bodies behind AgencyMethodImpl: each takes the calling provider as its first
 * argument and returns without doing anything, so a provider that does not override a method
 * quietly ignores that call.
 */
package com.syralia.cca.lib.agency.method;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

public final class AgencyMethodHelper {

    /**
     * Empty; AgencyMethodImpl overrides disposeOnDestroy with its own body and never calls this
     * one.
     */
    public static void disposeOnDestroy(AgencyMethod agencyMethod, LifecycleOwner owner, Disposable disposable) {
    }

    public static void handleMessageBundle(AgencyMethod agencyMethod, Bundle bundle) {
    }

    public static void sendMessageBundle(AgencyMethod agencyMethod, Bundle bundle) {

    }

    /**
     * Constant false, so a provider relying on this default never reports a pending message
     * through AgencyMethodRouter.hasPendingMessage.
     */
    public static boolean hasPendingMessage(AgencyMethod agencyMethod) {
        return false;
    }

    public static void processBundle(AgencyMethod agencyMethod, Bundle bundle) {

    }

    public static void applyBadgeCount(AgencyMethod agencyMethod, int total) {
    }

    public static void releaseMine(AgencyMethod agencyMethod) {

    }

    public static void refreshMoments(AgencyMethod agencyMethod) {
    }

    public static void openMediaEditor(AgencyMethod agencyMethod, String origin, String mime) {
    }

    public static void openMomentPage(AgencyMethod agencyMethod, String action, String id) {
    }

    public static void initContext(AgencyMethod agencyMethod, Context context) {
    }
}
