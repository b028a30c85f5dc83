/*
 * Uploads one file by HTTP PUT to a caller-given URL, using an OkHttp client built in the
 * constructor and optionally routed through ProgressManager. Each upload method builds a request
 * body from the stored content type and file, creates a fresh ApiService on that client and calls
 * putFileStream. uploadAsync starts the call at once and reports through UploadListener, and
 * startUpload hands back an unstarted UploadCall. uploadSync blocks and throws on any status other
 * than 200. ProgressManager listeners are keyed by the URL string.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.base.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Title:  UploadUtil
 * description:  手工实现上传逻辑
 *
 */

public class UploadUtil {
    private static final String TAG = "UploadUtil";
    private static final int CONNECT_TIMEOUT_SECONDS = 20;
    /**
     * 10 * 60 = 600 seconds, so a read or write may stall for up to ten minutes before OkHttp
     * times out.
     */
    private static final int TRANSFER_TIMEOUT_SECONDS = 10 * 60;

    private OkHttpClient client;
    private String contentType;
    private File file;
    private ApiService api;
    private Call<ResponseBody> call;

    /**
     * Leaves client, contentType and file null; the upload methods need them set by one of the other
     * constructors.
     */
    public UploadUtil() {
    }

    /**
     * showProgress picks the client: true uses buildProgressClient, whose builder passes through
     * ProgressManager.with, the client the URL-keyed progress listeners are registered for.
     */
    public UploadUtil(String contentType, File file, boolean showProgress) {
        this.contentType = contentType;
        this.file = file;
        if (showProgress) {
            this.client = buildProgressClient();
        } else {
            this.client = buildClient();
        }
    }

    public UploadUtil(String contentType, File file) {
        this(contentType, file, false);
    }

    public UploadUtil(File file) {
        // file must not be null, since getAbsolutePath is called while the arguments for the
        // delegating constructor are evaluated.
        this(FileUtils2.getMimeType(file.getAbsolutePath(), null), file, false);
    }


    /**
     * Retrofit needs the base URL from ServerConfig, but the upload URL given to putFileStream is
     * absolute and replaces it.
     */
    private ApiService createApi() {
        return new Retrofit.Builder()
                .baseUrl(ServerConfig.instance.getApiUrl())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /**
     * 创建基础的Http客户端
     */
    private OkHttpClient configureClient(OkHttpClient.Builder builder) {
        builder
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TRANSFER_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TRANSFER_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return builder.build();
    }

    private OkHttpClient buildClient() {
        return configureClient(new OkHttpClient.Builder());
    }


    /**
     * 创建应用进度条功能的Http客户端
     */
    private OkHttpClient buildProgressClient() {
        return configureClient(me.jessyan.progressmanager.ProgressManager.getInstance().with(new OkHttpClient.Builder()));
    }


    /**
     * Runs the given call synchronously on the calling thread and throws unless the status is
     * exactly 200; the response body is not read.
     */
    public void executeCall(UploadCall call) throws IOException {
        Response<ResponseBody> response = call.execute();
        if (response.code() != 200) {
            throw new IOException("Response err, code :" + response.code());
        }
    }

    /**
     * 异步上传
     */
    public void uploadAsync(String putUrl, UploadListener callback) {
        // The file is read when OkHttp writes the body, not here, so a file that changes before
        // sending is sent as it is then.
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
        api = createApi();
        if (callback != null) {
            // Registered under putUrl before the request exists, so progress from the first
            // written bytes is delivered.
            me.jessyan.progressmanager.ProgressManager.getInstance().addRequestListener(putUrl, new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo progressInfo) {
                    callback.onProgress(progressInfo.getPercent());
                }

                @Override
                public void onError(long id, Exception e) {
                    callback.onFailure(e);
                }
            });
        }
        // The same putUrl string keys the progress listener and is the request URL.
        call = api.putFileStream(putUrl, requestBody);
        // start() reports onStart, then enqueues; the call field keeps this call, replacing any
        // earlier one.
        new UploadCall(call, callback).start();
    }

    /**
     * 异步上传
     */
    public UploadCall startUpload(String putUrl, final ProgressCallback callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
        api = createApi();
        if (callback != null) {
            me.jessyan.progressmanager.ProgressManager.getInstance().addRequestListener(putUrl, new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo progressInfo) {
                    callback.onProgress(progressInfo.getPercent());
                }

                @Override
                public void onError(long id, Exception e) {
                    Logger.error(e.getMessage());
                }
            });
        }
        call = api.putFileStream(putUrl, requestBody);
        // The returned UploadCall has no UploadListener, so its start() and cancel() notify
        // nobody. Progress still reaches callback through the listener registered above, and
        // errors there are only logged.
        return new UploadCall(call, null);
    }

    /**
     * 同步上传
     */
    public void uploadSync(String putUrl) throws IOException {
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
        api = createApi();
        call = api.putFileStream(putUrl, requestBody);
        // execute blocks until the upload finishes or a timeout fires, so this must run off the
        // Android main thread.
        Response<ResponseBody> response = call.execute();

        if (response.code() != 200) {
            throw new IOException("Response err, code :" + response.code());
        }
    }

    /**
     * Lifecycle callbacks for uploadAsync and UploadCall. onStart comes when start() begins and
     * onProgress carries ProgressInfo's percent. onFailure comes from a non-200 status, a
     * transport error or a progress error, onCancel from UploadCall.cancel, and onSuccess from
     * status 200.
     */
    public interface UploadListener {
        void onProgress(int progress);

        void onStart(UploadCall call);

        void onCancel();

        void onFailure(Exception e);

        void onSuccess();
    }

    /**
     * Used only by startUpload, which calls onProgress alone from this interface.
     */
    public interface ProgressCallback {
        void onProgress(int progress);

        void onStart(UploadCall call);

        void onFailure(Exception e);
    }

}
