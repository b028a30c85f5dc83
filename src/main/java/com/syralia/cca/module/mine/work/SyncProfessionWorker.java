/*
 * A WorkManager ListenableWorker that downloads the profession list on an io thread and caches it
 * in ProfessionRepository on the main thread. It reports success or failure through the future
 * returned from startWork. onStopped disposes an unfinished request, so a stopped run caches
 * nothing that arrives later.
 */
package com.syralia.cca.module.mine.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.repository.ApiHolder;
import com.syralia.cca.module.base.repository.ProfessionRepository;
import com.syralia.cca.module.base.work.SettableFuture;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SyncProfessionWorker extends ListenableWorker {

    public static final String WORK_TAG = "SyncMySettingWorker";

    /**
     * Created with the worker and returned by startWork, and the request callbacks complete it.
     */
    private SettableFuture<Result> resultFuture;
    private Disposable disposable;

    public SyncProfessionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        resultFuture = SettableFuture.create();
    }

    @SuppressLint("RestrictedApi")
    private void syncProfession() {
        // Results are observed on the main thread, so cacheProfessions and the future completion
        // run there.
        disposable = ApiHolder.getApiService().getProfessionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A response without data is not cached and fails the work, as does a
                    // thrown error.
                    if (result == null || result.getData() == null) {
                        resultFuture.set(Result.failure());
                        return;
                    }
                    ProfessionRepository.INSTANCE.cacheProfessions(result.getData());
                    resultFuture.set(Result.success());
                }, throwable -> resultFuture.set(Result.failure()));
    }

    @Override
    public void onStopped() {
        super.onStopped();

        // Disposes an unfinished request when WorkManager stops the work.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        Logger.debug("开启任务");
        // The request starts before the future is returned, and WorkManager treats the work as
        // running until a callback sets the result.
        syncProfession();
        return resultFuture;
    }
}
