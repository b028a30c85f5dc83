/*
 * A WorkManager worker that registers this device with the login API when no device id is stored
 * yet. fetchDeviceId reads the stored id and acts only when it equals "0". It builds a JSON device
 * description with genericDeviceJsonTxt, encrypts it with CipherUtil, wraps it as the "data"
 * property of a JSON body and posts it. On code 0 the returned id is saved under "cca_device_id".
 * A non-zero code, a request error or a thrown exception schedules another attempt three seconds
 * later. enqueue() keeps at most one instance by unique name, and doWork() returns success as soon
 * as the first attempt starts.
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

import com.google.gson.JsonObject;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.bean.Device;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.login.api2.LoginServices;
import com.syralia.cca.module.login.session.DeviceNameResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CheckDeviceIdWorker extends Worker {

    private Context context;

    public CheckDeviceIdWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }


    @SuppressLint("MissingPermission")
    private String genericDeviceJsonTxt() {
        String deviceName = DeviceNameResolver.getDeviceName(context);

        try {
            // A failure to initialise NetworkUtils is printed and ignored, so the device JSON is
            // still produced.
            NetworkUtils.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Device.Build builder = new Device.Build();

        builder.setNmae(deviceName);
        builder.setGcmId(AppPreferences.getInstance().getFcmToken());
        builder.setImei("");
        builder.setOs("android");
        Logger.log("marco---uuid=" + AppPreferences.getInstance().getUniqueTag());
        builder.setUuid(AppPreferences.getInstance().getUniqueTag());
        builder.setType("1");
        builder.setSubtype("11");
        builder.setUmenId(AppPreferences.getInstance().getUmengToken());

        Device device = builder.buildDevice();

        return Device.toJson(device);
    }


    @SuppressLint("CheckResult")
    private void fetchDeviceId() {

        try {
            String deviceId = AppPreferences.getInstance().getDeviceId();

            Logger.log("marco---检查deviceId=" + deviceId);
            // Any other stored value, including null, skips registration entirely, so no request
            // and no retry happen.
            if ("0".equals(deviceId)) {

                String text = genericDeviceJsonTxt();

                //设备信息加密
                String data = CipherUtil.encrypt(text, "YOUR_16_CHAR_KEY");

                JsonObject object = new JsonObject();
                object.addProperty("data", data);

                // Subscribed on io and observed on the main thread. The Disposable is not kept, so
                // retries carry on independently of the worker's lifetime.
                LoginServices.getLoginApi()
                        .registerDevice(RequestBodyFactory.jsonBody(
                                object.toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(deviceRes -> {
                            if (deviceRes.getCode() == 0) {
                                Logger.log("marco---成功获取deviceId=" + deviceRes.getData().getDeviceId());
                                String deviceId1 = deviceRes.getData().getDeviceId();

                                // Saves the new id under the "cca_device_id" preference key; no
                                // further attempt is scheduled after success.
                                PreferenceUtil.putString(context,"cca_device_id",deviceId1);
                            } else {
                                // A non-zero code retries after 3 seconds on RxJava's computation
                                // scheduler, with no limit on the number of attempts.
                                Observable.timer(3, TimeUnit.SECONDS)
                                        .subscribe(aLong -> {
                                            fetchDeviceId();
                                        });
                            }
                        }, throwable -> {

                            Observable.timer(3, TimeUnit.SECONDS)
                                    .subscribe(aLong -> {
                                        fetchDeviceId();
                                    });
                        });
            }
        } catch (Exception e) {
            // Catches exceptions thrown before subscription, such as from encryption or building
            // the body, and retries them the same way.
            e.printStackTrace();
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        fetchDeviceId();
                    });
        }

    }


    public static void enqueue() {
        OneTimeWorkRequest checkDeviceIdRequest =
                new OneTimeWorkRequest.Builder(CheckDeviceIdWorker.class).build();

        // KEEP ignores this request if work with the same name is already pending or running, so
        // repeated calls do not start parallel registrations.
        WorkManager.getInstance().enqueueUniqueWork("CheckDeviceIdWorker",
                ExistingWorkPolicy.KEEP,
                checkDeviceIdRequest);

    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Result doWork() {
        // Only starts the first attempt; success is reported before the registration completes.
        fetchDeviceId();
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();

    }
}
