/*
 * Downloads a URL into a cache file and optionally copies it to a target file, reporting start,
 * progress, completion and failure to a DownloadListener2. By default the cache file sits in the
 * download directory and is named by the MD5 of the URL, so the same URL always maps to the same
 * cache. The constructors fix the URL, cache file, listener and OkHttpClient. startDownload
 * enqueues a Retrofit call and saves the body on a new thread, while downloadBlocking runs the
 * same request on the caller's thread; both write through saveResponse. verifyCache lets a caller
 * accept an existing cache by MD5 without a request, and cancel stops the current call and deletes
 * the cache.
 */
package com.syralia.cca.module.base.network;

import android.text.TextUtils;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.network.client.SslUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.EnvironmentConfig;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.UserPreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *
 * 文件下载工具类
 */
public class FileDownloader {
    private static final String LOG_TAG = "DownloadUtil";

    private static final int CONNECT_TIMEOUT_SECONDS = 20;
    /**
     * Default read and write timeout in seconds, used when a constructor is given a read timeout
     * of 0.
     */
    private static final int READ_TIMEOUT_SECONDS = 600;

    private String url;
    private File cacheFile;
    private File targetFile;
    /**
     * Set by each startDownload or downloadBlocking call; cancel acts on whichever call was made
     * last.
     */
    private Call<ResponseBody> call;
    private DownloadListener2 listener;
    private OkHttpClient client;
    private ApiService service;
    /**
     * Appears only in the start log line of downloadBlocking.
     */
    private String label = "";

    /**
     * Callbacks from saveResponse run on the thread that calls it, which is a new thread for
     * startDownload and the caller's thread for downloadBlocking.
     */
    public interface DownloadListener2 {
        /**
         * 开启下载
         */
        void onStart();
        /**
         * 进度
         * @param percent 进度百分比
         */
        void onProgress(int percent);

        /**
         * 下载完成后的回调
         */
        void onComplete(File file);

        /**
         * 下载失败
         * @param e 异常
         */
        void onFailure(IOException e);
    }

    public FileDownloader(String url) {
        this(url, null);
    }

    public FileDownloader(String url, DownloadListener2 listener) {
        this(url, listener, 0);
    }

    public FileDownloader(File cacheFile, String url, DownloadListener2 listener) {
        this(url, cacheFile, listener, 0);
    }

    /**
     * Uses the default cache path and timeout and then sets targetFile; every other constructor
     * leaves targetFile null.
     */
    public FileDownloader(String url, File targetFile, DownloadListener2 listener) {
        this(url, listener);
        this.targetFile = targetFile;
    }

    public FileDownloader(String url, DownloadListener2 listener, int readTimeout) {
        this(url, null, listener, readTimeout);
    }

    /**
     * Creates an empty cache file if none exists, so cacheFile.exists() is already true before any
     * download. mkdir creates only the immediate parent, and a failed createNewFile is only
     * printed.
     */
    public FileDownloader(String url, File cacheFile, DownloadListener2 listener, int readTimeout) {
        this.url = url;
        if (cacheFile == null) {
            this.cacheFile = new File(StorageManager.getDownloadDir(), Md5Utils.md5(url));
        } else {
            this.cacheFile = cacheFile;
        }

        this.listener = listener;
        if (!this.cacheFile.exists()) {
            if (!this.cacheFile.getParentFile().exists()) {
                this.cacheFile.getParentFile().mkdir();
            }
            try {
                this.cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.client = createClient(readTimeout);
    }

    /**
     * Built anew on each download, so it always uses this instance's client; the file URL itself
     * is passed to downloadFile as a parameter.
     */
    private ApiService createService() {
        return new Retrofit.Builder()
                .baseUrl(ServerConfig.instance.getApiUrl())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    private OkHttpClient createClient(int customReadTimeout) {

        // For example, 0 gives 600 seconds and 30 gives 30 seconds for both reads and writes.
        int readTimeout = customReadTimeout == 0 ? READ_TIMEOUT_SECONDS : customReadTimeout;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(readTimeout, TimeUnit.SECONDS);

        // Installs SslUtils' socket factory, trust manager and hostname verifier unless appStatus
        // equals 3; in that case OkHttp's defaults stay in place.
        if (EnvironmentConfig.appStatus != 3) {
            builder.sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.getTrustManager())
                    .hostnameVerifier(SslUtils.getHostnameVerifier());
        }

        return builder.build();
    }

    /**
     * Both callers accept only 200 or 206, for which Retrofit supplies a body. Exceptions
     * propagate to the caller: startDownload then deletes the cache, while downloadBlocking passes
     * the exception on.
     */
    private void saveResponse(final Response<ResponseBody> response) throws IOException {
        Logger.debug("写入缓存 :" + cacheFile.getAbsolutePath());
        InputStream ins = response.body().byteStream();
        // Is -1 when the server gives no length. A cache never matches that length, and the
        // percentage below is then negative, so onProgress is never called.
        long contentLength = response.body().contentLength();

        // A cache whose length equals the response length counts as complete. It is copied and
        // reported without reading the body, which is closed unread. onComplete receives cacheFile
        // even when targetFile is set.
        if (cacheFile.exists() && cacheFile.length() == contentLength) {
            if (targetFile != null) {
                FileUtils2.copyFile(cacheFile, targetFile);
                Logger.debug("下载文件已存在: " + targetFile.getAbsolutePath());
            } else {
                Logger.debug("缓存文件已存在: " + cacheFile.getAbsolutePath());
            }
            ins.close();
            if (listener != null) {
                listener.onComplete(cacheFile);
            }
            return;
        }

        // Opened without append, so the cache is truncated and the body is written from byte 0.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(cacheFile));
        byte[] buff = new byte[8 * 1024];
        int len;
        long sum = 0;
        int progress = 0;

        while ((len = ins.read(buff)) != -1) {
            out.write(buff, 0, len);

            //写入文件
            sum += len;
            // Computed in long before the cast. For example, 30,000 of 2,000,000 bytes gives 1.
            // The listener hears only when the whole percentage rises, so it gets at most 100
            // progress calls.
            int currentProgress = (int) (sum * 100 / contentLength);           //当前进度
            if (currentProgress > progress) {
                progress = currentProgress;
                if (listener != null) {
                    listener.onProgress(progress);
                }
                Logger.debug("当前进度: " + progress);
            }
        }
        out.close();
        ins.close();

        // The copy happens after the cache is fully written, yet onComplete still receives
        // cacheFile.
        if (targetFile != null) {
            Logger.debug("下载完成: " + targetFile.getAbsolutePath());
            FileUtils2.copyFile(cacheFile, targetFile);
        } else {
            Logger.debug("下载完成: " + cacheFile.getAbsolutePath());
        }

        if (listener != null) {
            listener.onComplete(cacheFile);
        }
    }

    /**
     * @param fileMd5 文件的MD5
     * @return 缓存MD5校验通过返回true
     */
    public boolean verifyCache(String fileMd5) {
        if (cacheFile == null) {
            return false;
        }
        // A null or empty MD5 gives false. Otherwise the whole cache file is read to compute its
        // MD5.
        boolean isCacheOk = cacheFile.exists()
                && !TextUtils.isEmpty(fileMd5)
                && fileMd5.equals(Md5Utils.fileMd5(cacheFile));
        Logger.info("缓存md5文件存在：" + cacheFile.getAbsolutePath() + "," + ((isCacheOk) ? "有效" : "无效"));

        // Callbacks fire only on a match. Unlike saveResponse, onComplete here receives targetFile
        // when one is set.
        if (targetFile != null && isCacheOk) {
            FileUtils2.copyFile(cacheFile, targetFile);
            Logger.debug("缓存md5文件已复制到: " + targetFile.getAbsolutePath());
        }

        if (listener != null && isCacheOk) {
            listener.onComplete(targetFile == null ? cacheFile : targetFile);
        }

        return isCacheOk;
    }

    /**
     * Returns right after enqueueing. The md5 argument is sent in the request together with the
     * token and device values stored in UserPreferences.
     */
    public void startDownload(String md5) {

        service = createService();

        if (listener != null) {
            listener.onStart();
        }

        String token = UserPreferences.getString(BaseApplication.getAppContext(), "HEADER_TOKEN");
        String xDevice = UserPreferences.getString(BaseApplication.getAppContext(), "HEADER_X_DEVICE");
        call = service.downloadFile(token, xDevice, "https://app.example/", RequestHeadInterceptor.USER_AGENT, md5, url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Deleting the cache on a transport failure means a later verifyCache returns
                // false.
                cacheFile.delete();
                if (listener != null) {
                    listener.onFailure(new IOException(t));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Any other status is reported through onFailure and leaves the cache file as it
                // is.
                if (response.code() == 200 || response.code() == 206) {

                    // saveResponse blocks on stream reads and file writes, so it runs on its own
                    // thread rather than in the Retrofit callback.
                    new Thread(()-> {
                        try {
                            saveResponse(response);
                        } catch (IOException e) {
                            cacheFile.delete();
                            Logger.info(e.getMessage());
                            if (listener != null) {
                                listener.onFailure(e);
                            }
                        }
                    }).start();


                } else {
                    if (listener != null) {
                        listener.onFailure(new IOException("Response err, code :" + response.code()));
                    }
                }
            }
        });
    }

    /**
     * Sends the same request as startDownload but without onStart. It returns targetFile if set,
     * otherwise cacheFile, and for a status other than 200 or 206 it deletes the cache and throws.
     */
    public File downloadBlocking(String md5) throws IOException {
        service = createService();

        String token = UserPreferences.getString(BaseApplication.getAppContext(), "HEADER_TOKEN");
        String xDevice = UserPreferences.getString(BaseApplication.getAppContext(), "HEADER_X_DEVICE");
        call = service.downloadFile(token, xDevice, "https://app.example/", RequestHeadInterceptor.USER_AGENT, md5, url);

        Logger.debug("下载" + label + "开始，当前线程：" + Thread.currentThread().getName());
        Logger.debug("下载 url :" + url);

        Response<ResponseBody> response = call.execute();
        if (response.code() == 200 || response.code() == 206) {
            saveResponse(response);
            if (targetFile != null) {
                return targetFile;
            } else {
                return cacheFile;
            }
        } else {
            cacheFile.delete();
            throw new IOException("Response err, code :" + response.code());
        }
    }

    /**
     * Deletes the cache even when the download has already completed.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        if (cacheFile != null) {
            cacheFile.delete();
        }
    }
    
    /**
     * A null label is stored as "".
     */
    public void setLabel(String label) {
        this.label = TextUtils.isEmpty(label) ? "" : label;
    }
}
