/*
 * Static default bodies for the IAgencyWorker methods that BaseImplWorker forwards, each receiving
 * the worker as its first argument. Every method returns at once without reading its arguments, so
 * nulls are accepted. No work is enqueued or cancelled, and no callback passed in is ever invoked.
 * A worker that needs real behaviour must override the corresponding method.
 */
package com.syralia.cca.lib.agency.work;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.syralia.cca.lib.agency.work.callback.ProgressCallback;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback;

import java.util.List;

/**
 * IAgencyWorker 默认方法的空实现
 */
public final class AgencyWorkHelper {


    /**
     * The WorkInfoCallback is never called, so a caller waiting for progress or completion through
     * this default hears nothing.
     */
    public static void startProgressWork(IAgencyWorker agencyWorker, long id, String packageUrl, String packageMd5,
                                         int position, WorkInfoCallback callback) {
    }

    public static void updateParticipantList(IAgencyWorker agencyWorker, String eventId, String listJson) {
    }


    /**
     * Returns without running anything; the WorkCallback is not called, whatever the value of
     * async.
     */
    public static void runMineWork(IAgencyWorker agencyWorker, WorkCallback callback, String url, String path,
                                   boolean async, String... args) {
    }

    public static void cancelSkinWorkById(IAgencyWorker agencyWorker, long id) {
    }


    public static void clearMessageWork(IAgencyWorker agencyWorker) {
    }

    public static void cancelSkinWork(IAgencyWorker agencyWorker) {
    }

    public static void clearPeopleWork(IAgencyWorker agencyWorker) {
    }

    public static void stopPeopleWork(IAgencyWorker agencyWorker) {
    }

    public static void stopMainWork(IAgencyWorker agencyWorker) {
    }

    public static void stopEventWork(IAgencyWorker agencyWorker) {
    }

    public static void stopMessageWork(IAgencyWorker agencyWorker) {
    }


    public static void cancelWorkByNames(IAgencyWorker agencyWorker, String[] names) {
    }

    public static void observeWork(IAgencyWorker agencyWorker, WorkInfoCallback callback, String name, String... extraNames) {
    }

    /**
     * Returns null rather than a LiveData, so BaseImplWorker.getWorkLiveData yields null unless
     * overridden, and a caller must check before observing.
     */
    public static LiveData getWorkLiveData(IAgencyWorker agencyWorker, String name, String... extraNames) {
        return null;
    }

    public static void startMessageWork(IAgencyWorker agencyWorker) {
    }

    public static void scheduleWork(IAgencyWorker agencyWorker, String messageId, long period) {
    }

    /**
     * Passing no tags is fine, since the varargs array is never read.
     */
    public static void cancelAllWorkByTag(IAgencyWorker agencyWorker, Class... tags) {
    }

    public static void cancelUniqueWork(IAgencyWorker agencyWorker, Class tag, String unique) {
    }

    public static void enqueueMessageWork(IAgencyWorker agencyWorker, long messageId, boolean isTxt,
                                          String content, String localId, String nativeDuration, int position) {
    }

    /**
     * The ProgressCallback gets neither onProgress nor onComplete from this default.
     */
    public static void observeSkinProgress(IAgencyWorker agencyWorker, long featureCode, String url,
                                           String gender, int position, ProgressCallback callback) {
    }

    public static void updateWorkLists(IAgencyWorker agencyWorker, List discernIds, List urlContents) {
    }

    /**
     * The boxed Long parameters may be null here because nothing is unboxed; an override that
     * unboxes them must handle null.
     */
    public static void submitPayment(IAgencyWorker agencyWorker, Long abId, String abDesc, Long payItemAmount, Long payItemQuantity,
                                     String abCurrency, Long payItemTotal) {
    }

    public static void startMainWork(IAgencyWorker agencyWorker) {
    }

    public static void startPeopleWork(IAgencyWorker agencyWorker) {
    }


    public static void startPayWork(IAgencyWorker agencyWorker) {
    }

    public static void retryMessageWork(IAgencyWorker agencyWorker, boolean isTxt, String localId, int position) {
    }

    public static void initWorker(IAgencyWorker agencyWorker, Context context) {
    }
}
