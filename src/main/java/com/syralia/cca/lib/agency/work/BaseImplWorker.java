/*
 * Base for IAgencyWorker providers that enqueue WorkManager jobs and report their state through
 * callbacks. The worker is its own LifecycleOwner, so LiveData observers attached to it get
 * updates once init has moved its registry to RESUMED on the main thread. enqueueUniqueWork builds
 * a one-time request tagged and named after its worker class and, when given a callback, relays
 * progress and final output to it. runWorkChain consumes the classes collected by addWorkers one
 * at a time, starting each after the previous one finishes. The remaining interface methods
 * forward to AgencyWorkHelper defaults.
 */
package com.syralia.cca.lib.agency.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.syralia.cca.lib.agency.work.callback.BooleanCallback;
import com.syralia.cca.lib.agency.work.callback.OutputStringCallback;
import com.syralia.cca.lib.agency.work.callback.ProgressCallback;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseImplWorker implements IAgencyWorker, LifecycleOwner {

    /**
     * Starts at INITIALIZED; LiveData observers bound to this owner stay inactive until init
     * raises the state, and they then receive the latest value.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Ordered queue for runWorkChain, filled by addWorkers and emptied as the chain advances.
     */
    private List<Class<? extends ListenableWorker>> workClasses = new ArrayList<>();

    /**
     * Appends classes in call order and skips any already queued: addWorkers(A, B, A) leaves [A,
     * B]. It returns this, so addWorkers(A).runWorkChain() works.
     */
    @SafeVarargs
    public final BaseImplWorker addWorkers(Class<? extends ListenableWorker>... workClasses) {
        for (Class<? extends ListenableWorker> workClass : workClasses) {
            if (!this.workClasses.contains(workClass)) {
                this.workClasses.add(workClass);
            }
        }
        return this;
    }

    /**
     * The four wrappers below all pass a null unique suffix, so the unique name is the class name
     * alone; KEEP is used unless a policy is given.
     */
    protected UUID enqueueWork(Class<? extends ListenableWorker> workClass) {
        return enqueueUniqueWork(workClass, null, null, ExistingWorkPolicy.KEEP, null);
    }

    protected UUID enqueueWorkWithData(Class<? extends ListenableWorker> workClass, Data data) {
        return enqueueUniqueWork(workClass, null, data, ExistingWorkPolicy.KEEP, null);
    }

    protected UUID enqueueWorkWithPolicy(Class<? extends ListenableWorker> workClass, Data data, ExistingWorkPolicy existingWorkPolicy) {
        return enqueueUniqueWork(workClass, null, data, existingWorkPolicy, null);
    }

    protected UUID enqueueWorkWithCallback(Class<? extends ListenableWorker> workClass, WorkInfoCallback workInfoCallback) {
        return enqueueUniqueWork(workClass, null, null, ExistingWorkPolicy.KEEP, workInfoCallback);
    }

    /**
     * Returns the id of the request built here; with KEEP, an already pending or running request
     * under the same unique name stays in place and the new one is not added.
     */
    protected UUID enqueueUniqueWork(Class<? extends ListenableWorker> workClass, String unique, Data data, ExistingWorkPolicy existingWorkPolicy, WorkInfoCallback workInfoCallback) {
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder = new OneTimeWorkRequest.Builder(workClass);
        if (data != null) {
            // Without data, the request keeps WorkManager's empty input.
            builder.setInputData(data);
        }
        // 给该任务添加tag
        builder.addTag(workClass.getName());
        // The class-name tag added above lets cancelAllWorkByTag2 cancel every request of this
        // class, whatever unique name it was given.
        OneTimeWorkRequest oneTimeWorkRequest = builder.build();

        // For class a.SyncWorker and unique "42" the name is "a.SyncWorker-42", and a null or
        // empty unique gives "a.SyncWorker"; cancelUniqueWork2 builds the same string, so the two
        // must stay in step.
        String uniqueWorkName = workClass.getName() + (TextUtils.isEmpty(unique) ? "" : ("-" + unique));
        WorkManager.getInstance()
                .beginUniqueWork(uniqueWorkName, existingWorkPolicy, oneTimeWorkRequest)
                .enqueue();

        // LiveData.observe must be called on the main thread, so enqueuing with a callback must
        // happen there. Nothing here moves this owner to DESTROYED, so the observer removes itself
        // once the work finishes.
        if (workInfoCallback != null) {
            // Observed by request id, so the callback follows exactly this request and not others
            // sharing the unique name.
            final LiveData<WorkInfo> liveData = WorkManager.getInstance().getWorkInfoByIdLiveData(oneTimeWorkRequest.getId());
            liveData.observe(this, new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        // onWorkInfo runs on every change, before any typed method, even when the
                        // WorkInfo is null.
                        workInfoCallback.onWorkInfo(workInfo);
                        // Progress is pushed only while the work is RUNNING; a missing key reads
                        // as 0, so progress data without PARAM_ID arrives as id 0.
                        if (workInfo != null && workInfo.getState() == WorkInfo.State.RUNNING
                                && workInfoCallback instanceof ProgressCallback) {
                            ((ProgressCallback) workInfoCallback).onProgress(
                                    workInfo.getProgress().getLong(WorkerParams.PARAM_ID, 0),
                                    workInfo.getProgress().getInt(WorkerParams.OUT_PROGRESS, 0),
                                    workInfo.getProgress().getInt(WorkerParams.PARAM_POSITION, 0)
                            );
                        }
                        if (workInfo != null && workInfo.getState().isFinished()) {
                            // Only the first matching type in this chain receives the result. An
                            // OutputStringCallback whose output lacks a String under OUT_DATA
                            // falls through to the BooleanCallback and ProgressCallback checks,
                            // and missing booleans read as false and numbers as 0.
                            if (workInfoCallback instanceof WorkCallback) {
                                ((WorkCallback) workInfoCallback).onOutput(workInfo.getOutputData());
                            } else if (workInfoCallback instanceof OutputStringCallback && workInfo.getOutputData().hasKeyWithValueOfType(WorkerParams.OUT_DATA, String.class)) {
                                ((OutputStringCallback) workInfoCallback).onOutputString(workInfo.getOutputData().getString(WorkerParams.OUT_DATA));
                            } else if (workInfoCallback instanceof BooleanCallback) {
                                ((BooleanCallback) workInfoCallback).onResult(workInfo.getOutputData().getBoolean(WorkerParams.OUT_IS_SUCCESS, false));
                            } else if (workInfoCallback instanceof ProgressCallback) {
                                ((ProgressCallback) workInfoCallback).onComplete(
                                        workInfo.getOutputData().getLong(WorkerParams.PARAM_ID, 0),
                                        workInfo.getOutputData().getBoolean(WorkerParams.OUT_IS_SUCCESS, false),
                                        workInfo.getOutputData().getInt(WorkerParams.PARAM_POSITION, 0)
                                );
                            }
                            // Here this is the anonymous Observer, so removing it stops deliveries
                            // after the terminal state has been handled.
                            liveData.removeObserver(this);
                        }
                    }
                    });
        }
        return oneTimeWorkRequest.getId();
    }

    /**
     * Must run on the main thread because each step observes LiveData. For [A, B, C], A is
     * enqueued; when A finishes, whether it succeeded, failed or was cancelled, A is removed and B
     * is enqueued, and so on until the list is empty. A later call does nothing unless addWorkers
     * refills the list.
     */
    public void runWorkChain() {
        if (workClasses.isEmpty()) {
            return;
        }
        final Class<? extends ListenableWorker> workClass = workClasses.get(0);
        enqueueWorkWithCallback(workClass, new WorkInfoCallback() {
            @Override
            public void onWorkInfo(WorkInfo workInfo) {
                if (workInfo != null && workInfo.getState().isFinished()) {
                    // Guards against a list that was already emptied before this finish event
                    // arrived.
                    if (workClasses.size() == 0) {
                        return;
                    }
                    workClasses.remove(0);
                    if (!workClasses.isEmpty()) {
                        // Reuses this same callback so that the next step keeps advancing the
                        // chain.
                        enqueueWorkWithCallback(workClasses.get(0), this);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void init(Context context) {
        // LifecycleRegistry state changes belong on the main thread, so the move to RESUMED is
        // subscribed on the Android main scheduler; until that task runs, observers added by
        // enqueueUniqueWork wait without updates.
        Observable.create((ObservableOnSubscribe<Integer>) emitter ->
                lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @SafeVarargs
    @Override
    public final void cancelAllWorkByTag2(Class<? extends ListenableWorker>... workClass) {
        // Each class name is one tag, so every request of each listed class is cancelled; an empty
        // array cancels nothing.
        for (Class<? extends ListenableWorker> aClass : workClass) {
            WorkManager.getInstance().cancelAllWorkByTag(aClass.getName());
        }
    }

    @Override
    public void cancelUniqueWork2(Class<? extends ListenableWorker> workClass, String unique) {
        // Uses the same name rule as enqueueUniqueWork, so work enqueued with unique "42" is
        // cancelled only by passing "42" again.
        String uniqueWorkName = workClass.getName() + (TextUtils.isEmpty(unique) ? "" : ("-" + unique));
        WorkManager.getInstance().cancelUniqueWork(uniqueWorkName);
    }


    @Override
    public void startProgressWork(long id, String packageUrl, String packageMd5, int position, WorkInfoCallback callback) {
        // From here on, each override forwards to an AgencyWorkHelper method with an empty body,
        // so a subclass overrides the ones its module serves; getWorkLiveData returns null by
        // default.
        AgencyWorkHelper.startProgressWork(this, id, packageUrl, packageMd5, position, callback);
    }

    @Override
    public void updateParticipantList(String eventId, String msgId) {
        AgencyWorkHelper.updateParticipantList(this, eventId, msgId);
    }

    @Override
    public void clearMessageWork() {
        AgencyWorkHelper.clearMessageWork(this);
    }

    @Override
    public void cancelSkinWork() {
        AgencyWorkHelper.cancelSkinWork(this);
    }

    @Override
    public void stopPeopleWork() {
        AgencyWorkHelper.stopPeopleWork(this);
    }

    @Override
    public void submitPayment(Long abId, String abDesc, Long payItemAmount, Long payItemQuantity, String abCurrency, Long payItemTotal) {
        AgencyWorkHelper.submitPayment(this, abId, abDesc, payItemAmount, payItemQuantity, abCurrency, payItemTotal);
    }

    @Override
    public void stopMainWork() {
        AgencyWorkHelper.stopMainWork(this);
    }

    @Override
    public void stopMessageWork() {
        AgencyWorkHelper.stopMessageWork(this);
    }

    @Override
    public void observeWork(WorkInfoCallback callback, String name, String... extraNames) {
        AgencyWorkHelper.observeWork(this, callback, name, extraNames);
    }

    @Override
    public void stopEventWork() {
        AgencyWorkHelper.stopEventWork(this);
    }

    @Override
    public void runMineWork(WorkCallback callback, String url, String path, boolean async, String... args) {
        AgencyWorkHelper.runMineWork(this, callback, url, path, async, args);
    }

    @Override
    public void cancelSkinWorkById(long id) {
        AgencyWorkHelper.cancelSkinWorkById(this, id);
    }

    @Override
    public void clearPeopleWork() {
        AgencyWorkHelper.clearPeopleWork(this);
    }

    @Override
    public void startMainWork() {
        AgencyWorkHelper.startMainWork(this);
    }

    @Override
    public void cancelWorkByNames(String[] names) {
        AgencyWorkHelper.cancelWorkByNames(this, names);
    }

    @Override
    public void scheduleWork(String uri, long id) {
        AgencyWorkHelper.scheduleWork(this, uri, id);
    }

    @Override
    public void startMessageWork() {
        AgencyWorkHelper.startMessageWork(this);
    }

    @Override
    public void updateWorkLists(List<String> newList, List<String> oldList) {
        AgencyWorkHelper.updateWorkLists(this, newList, oldList);
    }

    @Override
    public void retryMessageWork(boolean useLocal, String localPath, int position) {
        AgencyWorkHelper.retryMessageWork(this, useLocal, localPath, position);
    }

    @Override
    public void startPayWork() {
        AgencyWorkHelper.startPayWork(this);
    }

    @Override
    public void enqueueMessageWork(long id, boolean isTxt, String content, String messageId, String past, int position) {
        AgencyWorkHelper.enqueueMessageWork(this, id, isTxt, content, messageId, past, position);
    }

    @Override
    public void observeSkinProgress(long id, String url, String fileName, int resId, ProgressCallback callback) {
        AgencyWorkHelper.observeSkinProgress(this, id, url, fileName, resId, callback);
    }

    @Override
    public LiveData<WorkInfo> getWorkLiveData(String name, String... extraNames) {
        return AgencyWorkHelper.getWorkLiveData(this, name, extraNames);
    }

    @Override
    public void startPeopleWork() {
        AgencyWorkHelper.startPeopleWork(this);
    }
}
