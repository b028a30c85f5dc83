/*
 * Reports a finished task to the server as background work run by WorkManager. Callers enqueue
 * either a numeric id or a task code with an optional extra. The static helpers pack these into
 * the work's input Data and return LiveData for following that one run. startWork rebuilds the
 * values into a JSON object and reportMission posts it. The RxJava callbacks then settle the
 * shared result future, and WorkManager waits on that future.
 */
package com.syralia.cca.module.base.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.network.RequestBodyFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CompleteMissionWorker extends ListenableWorker {

    /**
     * Task codes for enqueueWithTask; startWork copies whatever code it receives into the JSON
     * body as a string.
     */
    public static final String SETUP_AUDIO_OR_VIDEO_CALL_SHOW_TASK = "SETUP_AUDIO_OR_VIDEO_CALL_SHOW";
    public static final String MEET_YOU_PRIVATE_CHAT_TASK = "MEET_YOU_PRIVATE_CHAT";

    /**
     * Created in the constructor and returned by startWork; the run stays pending until
     * reportMission's subscriber sets it.
     */
    protected SettableFuture<Result> result;

    public CompleteMissionWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        result = SettableFuture.create();
    }

    public static LiveData<WorkInfo> enqueueWithId(long id) {
        Data data = new Data.Builder()
                .putLong("id", id)
                .build();

        return enqueue2(data);
    }

    public static LiveData<WorkInfo> enqueueWithTask(String taskCode, String extra) {
        Data data = new Data.Builder()
                .putString("taskCode", taskCode)
                .putString("extra", extra)
                .build();

        return enqueue2(data);
    }

    private static LiveData<WorkInfo> enqueue2(Data data) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CompleteMissionWorker.class)
                .setInputData(data)
                .build();


        WorkManager.getInstance().enqueue(request);
        // Looking up by this request's own id follows only this run, not other runs of the same
        // worker class.
        return WorkManager.getInstance().getWorkInfoByIdLiveData(request.getId());
    }


    protected void reportMission(JsonObject jsonObject) {
        // The 20 second timeout sends a stalled call to the error consumer, so the work ends in
        // failure rather than staying pending; no retry is requested.
        ApiProvider.getApiService().completeTask(RequestBodyFactory.jsonBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(response -> result.set(Result.success()), e -> result.set(Result.failure()));
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        Data data = getInputData();
        long id = data.getLong("id", 0);
        String taskCode = data.getString("taskCode");
        String extra = data.getString("extra");

        JsonObject jsonObject = new JsonObject();

        // A missing "id" reads as 0, so 0 doubles as "no id" and is never sent.
        if (id != 0) {
            jsonObject.addProperty("id", id);
        }

        // Null and empty strings are both skipped, so enqueueWithTask(code, null) sends only
        // taskCode.
        if (!TextUtils.isEmpty(taskCode)) {
            jsonObject.addProperty("taskCode", taskCode);
        }

        if (!TextUtils.isEmpty(extra)) {
            jsonObject.addProperty("extra", extra);
        }

        reportMission(jsonObject);

        return result;
    }


}
