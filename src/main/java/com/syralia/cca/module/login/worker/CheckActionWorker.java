/*
 * A WorkManager worker that fetches the user action from the login API and saves it in
 * UserActionStore. enqueue() schedules at most one instance by unique name. doWork() starts
 * checkAction and returns success at once while the request continues asynchronously. checkAction
 * calls itself again after a three-second timer whenever the response code is non-zero, the
 * request errors, or building the request throws, so it repeats until a code of 0 arrives.
 */
package com.syralia.cca.module.login.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syralia.cca.module.base.util.UserActionStore;
import com.syralia.cca.module.login.api2.LoginServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CheckActionWorker extends Worker {

    private Context context;

    public CheckActionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @SuppressLint("CheckResult")
    private void checkAction() {
        try {
            // The result is received on the main thread. The Disposable is not kept, so nothing
            // here cancels the request or the retry timers.
            LoginServices.getLoginApi()
                    .getAction()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userActionQueryResult -> {
                        if (userActionQueryResult.getCode() == 0){
                            UserActionStore.saveUserAction(userActionQueryResult.getData());
                        }else {
                            // Observable.timer emits once after 3 seconds on RxJava's computation
                            // scheduler; the retry then subscribes on the io scheduler again.
                            Observable.timer(3, TimeUnit.SECONDS)
                                    .subscribe(aLong -> {
                                checkAction();
                            });
                        }
                    }, throwable -> {
                        Observable.timer(3, TimeUnit.SECONDS)
                                .subscribe(aLong -> {
                                    checkAction();
                                });
                    });
        }catch (Exception e){

            // Covers exceptions thrown synchronously while building the chain, for example from
            // getLoginApi, which the error callback never sees.
            e.printStackTrace();
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        checkAction();
                    });
        }
    }


    public static void enqueue() {
        OneTimeWorkRequest checkActionRequest =
                new OneTimeWorkRequest.Builder(CheckActionWorker.class).build();

        // ExistingWorkPolicy.KEEP leaves any pending or running request with this name in place
        // and drops the new one, so repeated calls do not stack workers.
        WorkManager.getInstance().enqueueUniqueWork("CheckActionWorker",
                ExistingWorkPolicy.KEEP,
                checkActionRequest);

    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Result doWork() {
        // Returns success without waiting: WorkManager records completion before the request or
        // any retry finishes, and onStopped does not stop the loop.
        checkAction();
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }
}
