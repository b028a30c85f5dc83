/*
 * Static entry points for background work: most methods resolve an IAgencyWorker provider by
 * ARouter path and forward their arguments unchanged, so callers start, observe and cancel
 * WorkManager jobs without depending on the modules that own them. Paths are grouped by area
 * (Main, People, Message, Pay, Mine, Moment, Event), and one path serves several methods.
 * updateFrames works directly on the user table, reportWorkOutput calls its callback directly, the
 * sync methods and enqueueWork call other router methods, and watchWork, resetWork and pauseWork
 * have empty bodies.
 */
package com.syralia.cca.lib.agency.work;

import androidx.lifecycle.LiveData;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.agency.work.callback.OutputStringCallback;
import com.syralia.cca.lib.agency.work.callback.ProgressCallback;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback;

import java.util.List;

public class AgencyWorkerRouter {
    /**
     * The server changed the current user's avatar and bubble frames: the user's row takes the new
     * frame ids (a null id leaves that frame as it is); the views load a frame by its id.
     */
    public static void updateFrames(Long avatarFrame, String avatarFrameUrl, Long avatarFrameExpire,
                                    Long bubbleFrame, String bubbleFrameUrl, Long bubbleFrameExpire) {
        // Reads the current account's user id first, then loads that user's row from the user
        // repository.
        User user = DatabaseManager.getUserRepository().getUser(DatabaseManager.accountDao().getCurrentAccount().getUserId());
        // No stored row for the current user means nothing is written.
        if (user == null) {
            return;
        }
        // Each frame id is applied only when non-null: with avatarFrame 7 and bubbleFrame null,
        // the row gets avatar frame 7 and keeps its old bubble frame.
        if (avatarFrame != null) {
            user.setAvatarFrame(avatarFrame);
        }
        if (bubbleFrame != null) {
            user.setBubbleFrame(bubbleFrame);
        }
        // The row is saved even when both ids are null, rewriting it unchanged.
        DatabaseManager.getUserRepository().insertOrReplaceUser(user);
    }

    /**
     * Served by "/People/agency_worker"; the result is whatever that provider returns, which for
     * the AgencyWorkHelper default is null.
     */
    public static LiveData<WorkInfo> getWorkLiveData(String name, String... extraNames) {
        return ((IAgencyWorker) ARouter.getInstance().build("/People/agency_worker").navigation()).getWorkLiveData(name, extraNames);
    }

    /**
     * Payment submission, startPayWork and startProgressWork all use "/Pay/agency_worker"; the
     * boxed Long values are passed on as given, nulls included.
     */
    public static void submitPayment(Long abId, String abDesc, Long payItemAmount, Long payItemQuantity,
                                     String abCurrency, Long payItemTotal) {
        ((IAgencyWorker) ARouter.getInstance().build("/Pay/agency_worker").navigation()).submitPayment(abId, abDesc, payItemAmount, payItemQuantity, abCurrency, payItemTotal);
    }

    public static void runMineWork(WorkCallback callback, String url, String path, boolean async, String... params) {
        ((IAgencyWorker) ARouter.getInstance().build("/Mine/agency_worker").navigation()).runMineWork(callback, url, path, async, params);
    }

    /**
     * Skin cancellation by id, skin progress observation and cancelSkinWork share
     * "/Mine/skin_worker", which is separate from the "/Mine/agency_worker" provider used by
     * runMineWork.
     */
    public static void cancelSkinWorkById(long id) {
        ((IAgencyWorker) ARouter.getInstance().build("/Mine/skin_worker").navigation()).cancelSkinWorkById(id);
    }

    public static void startMainWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Main/agency_worker").navigation()).startMainWork();
    }

    /**
     * Forwards to cancelUniqueWork2 on the Main provider, so unique must match the value the work
     * was enqueued with; in BaseImplWorker, a null or empty value cancels the name made of the
     * class name alone.
     */
    public static void cancelUniqueWork(Class<? extends ListenableWorker> clz, String unique) {
        ((IAgencyWorker) ARouter.getInstance().build("/Main/agency_worker").navigation()).cancelUniqueWork2(clz, unique);
    }

    /**
     * The class array goes to cancelAllWorkByTag2 unchanged; BaseImplWorker cancels by each
     * class's name tag, so every request of those classes stops, whatever its unique suffix.
     */
    @SafeVarargs
    public static void cancelAllWorkByTag(Class<? extends ListenableWorker>... clz) {
        ((IAgencyWorker) ARouter.getInstance().build("/Main/agency_worker").navigation()).cancelAllWorkByTag2(clz);
    }

    /**
     * Each string is handed over as a work name; calling with no names passes an empty array.
     */
    public static void cancelWorkByNames(String... workerNames) {
        ((IAgencyWorker) ARouter.getInstance().build("/People/agency_worker").navigation()).cancelWorkByNames(workerNames);
    }

    /**
     * Arguments are matched by position, so messageId fills the interface's path parameter and
     * period fills delay.
     */
    public static void scheduleWork(String messageId, long period) {
        ((IAgencyWorker) ARouter.getInstance().build("/Moment/agency_worker").navigation()).scheduleWork(messageId, period);
    }

    public static void startPayWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Pay/agency_worker").navigation()).startPayWork();
    }

    public static void startProgressWork(long id, String packageUrl, String packageMd5, int position, WorkInfoCallback callback) {
        ((IAgencyWorker) ARouter.getInstance().build("/Pay/agency_worker").navigation()).startProgressWork(id, packageUrl, packageMd5, position, callback);
    }

    public static void startMessageWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Message/agency_worker").navigation()).startMessageWork();
    }

    public static void updateParticipantList(String eventId, String listJson) {
        ((IAgencyWorker) ARouter.getInstance().build("/Event/participate_list").navigation()).updateParticipantList(eventId, listJson);
    }

    public static void observeSkinProgress(long id, String packageUrl, String packageMd5, int position, ProgressCallback callback) {
        ((IAgencyWorker) ARouter.getInstance().build("/Mine/skin_worker").navigation()).observeSkinProgress(id, packageUrl, packageMd5, position, callback);
    }

    public static void enqueueMessageWork(long messageId, boolean isTxt, String content, String localId, String nativeDuration, int position) {
        ((IAgencyWorker) ARouter.getInstance().build("/Message/agency_worker").navigation()).enqueueMessageWork(messageId, isTxt, content, localId, nativeDuration, position);
    }

    /**
     * Returns without registering anything, so callback is never invoked; observeWork is the
     * method that hands a callback to the People provider.
     */
    public static void watchWork(String workerName, WorkInfoCallback callback) {

    }

    public static void stopMainWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Main/agency_worker").navigation()).stopMainWork();
    }

    public static void stopPeopleWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/People/agency_worker").navigation()).stopPeopleWork();
    }

    public static void stopMessageWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Message/agency_worker").navigation()).stopMessageWork();
    }

    public static void updateWorkLists(List<String> discernIds, List<String> urlContents) {
        ((IAgencyWorker) ARouter.getInstance().build("/People/agency_worker").navigation()).updateWorkLists(discernIds, urlContents);
    }

    /** The contacts changed: sync the friend list (people's friend sync). */
    public static void syncContacts() {
        // Only forwards to clearPeopleWork, which goes to "/People/agency_worker".
        clearPeopleWork();
    }

    /** The conversation list changed: sync conversations. */
    public static void syncConversations() {
        // Only forwards to stopMessageWork on the Message provider.
        stopMessageWork();
    }

    /** Sync the offline messages, then the conversations. */
    public static void syncOfflineMessages() {
        // Only forwards to clearMessageWork on the Message provider.
        clearMessageWork();
    }

    /** The user's data changed: run the account sync chain (friends, rooms, commerce, my info, settings). */
    public static void syncUserData() {
        // Only forwards to stopMainWork on the Main provider.
        stopMainWork();
    }

    /** Members of these rooms changed: rebuild their group avatars. */
    public static void syncGroups(String... roomIds) {
        // The room ids become work names for cancelWorkByNames on the People provider.
        cancelWorkByNames(roomIds);
    }

    /** Fetch a user's info (people's user sync) under the given conditions; same as observeWork. */
    public static void enqueueWork(WorkInfoCallback callback, String userId, String... conditions) {
        // userId is passed as the name argument and conditions as the extra names.
        observeWork(callback, userId, conditions);
    }

    public static void clearPeopleWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/People/agency_worker").navigation()).clearPeopleWork();
    }

    /**
     * Empty body; calling it changes no work.
     */
    @Deprecated
    public static void resetWork() {
        
    }

    public static void clearMessageWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Message/agency_worker").navigation()).clearMessageWork();
    }

    /**
     * Empty body; calling it changes no work.
     */
    public static void pauseWork() {
        
    }

    public static void startPeopleWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/People/agency_worker").navigation()).startPeopleWork();
    }

    public static void observeWork(WorkInfoCallback callback, String name, String... extraNames) {
        ((IAgencyWorker) ARouter.getInstance().build("/People/agency_worker").navigation()).observeWork(callback, name, extraNames);
    }

    /**
     * Calls the callback at once on the caller's thread with the given string, without going
     * through WorkManager; a null callback throws NullPointerException.
     */
    public static void reportWorkOutput(OutputStringCallback callback, String content) {
        callback.onOutputString(content);
    }

    /**
     * Event work stops through "/Event/participate_list", the same provider that updates the
     * participant list.
     */
    public static void stopEventWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Event/participate_list").navigation()).stopEventWork();
    }

    public static void cancelSkinWork() {
        ((IAgencyWorker) ARouter.getInstance().build("/Mine/skin_worker").navigation()).cancelSkinWork();
    }

    public static void retryMessageWork(boolean isTxt, String localId, int position) {
        ((IAgencyWorker) ARouter.getInstance().build("/Message/agency_worker").navigation()).retryMessageWork(isTxt, localId, position);
    }
}
