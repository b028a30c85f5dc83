/*
 * Uploads one file to a caller-given URL through ApiService.uploadStream, wrapping it in a
 * ProgressRequestBody. The same ProgressObserver receives byte counts while the body is written
 * and then the response as the subscriber. Each helper fixes a content type, and all but
 * uploadWithType subscribe on the io scheduler and deliver on the Android main thread.
 */
package com.syralia.cca.module.base.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

public class FileUploader {
    /**
     * Adds no subscribeOn or observeOn, so the request runs and reports on whatever threads the
     * Observable from uploadStream uses; fileType is parsed as the body's media type.
     */
    public static void uploadWithType(String url,File file,ProgressObserver<ResponseBody> listener,String fileType) {
        ProgressRequestBody requestBody = new ProgressRequestBody(fileType, file, listener);
        ApiProvider.getApiService().uploadStream(url, requestBody).subscribe(listener);
    }
    public static void uploadAudio(String url,File file,ProgressObserver<ResponseBody> listener){
        ProgressRequestBody requestBody = new ProgressRequestBody("audio/mp3",file, listener);
        ApiProvider.getApiService().uploadStream(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }



    public static void uploadFile(String url,File file,ProgressObserver<ResponseBody> listener){
        ProgressRequestBody requestBody = new ProgressRequestBody("application/octet-stream", file, listener);
        ApiProvider.getApiService().uploadStream(url, requestBody)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(listener);
    }

    public static void uploadImage(String url,File file,ProgressObserver<ResponseBody> listener){
        ProgressRequestBody requestBody = new ProgressRequestBody("image/*",file, listener);
        ApiProvider.getApiService().uploadStream(url, requestBody)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(listener);
    }
    public static void uploadVideo(String url,File file,ProgressObserver<ResponseBody> listener){
        ProgressRequestBody requestBody = new ProgressRequestBody("video/mp4",file, listener);
        ApiProvider.getApiService().uploadStream(url, requestBody)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(listener);
    }

}
