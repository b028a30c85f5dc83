/*
 * Downloads a URL from a byte offset with an HTTP Range request and writes the body into the
 * target file starting at that same offset, so a partly written file can be continued. A network
 * interceptor wraps every response body in a ProgressResponseBody that is given this object as its
 * RangeProgressListener. onContentLength and onProgress then turn byte counts for a single
 * response into whole-file figures for the RangeListener by adding baseOffset. download enqueues
 * the call and writes on OkHttp's callback thread, while downloadSync does the same on the
 * caller's thread.
 */
package com.syralia.cca.module.base.network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RangeDownloader implements RangeProgressListener {
    private static final int TIMEOUT = 1200;
    /**
     * Connect, read and write timeout in seconds.
     */
    private static final int TIMEOUT_LIMIT = 1200;

    private String url;
    private OkHttpClient client;
    private RangeListener listener;
    private Call call;
    /**
     * Only the first nonzero value reported to onContentLength is kept for the life of the
     * instance. If a download from offset 0 first reports 1000, a later report such as 600 is
     * ignored and percentages stay relative to 1000.
     */
    private long contentLength;
    /**
     * Latest whole-file byte count, baseOffset plus the bytes of the current response.
     */
    private long downloadedBytes;
    private long baseOffset;

    /**
     * Sent as the request's Content-Type header; setContentType affects only calls created
     * afterwards.
     */
    private String contentType = "application/octet-stream";
    private File targetFile;

    public interface RangeListener {
        /**
         * 开启下载
         */
        void onStart();
        /**
         * 进度
         * @param percent 进度百分比
         * @param downloaded 已下载的大小
         */
        void onProgress(int percent, long downloaded);

        /**
         * 下载失败
         * @param e 异常
         */
        void onFailure(IOException e);

        /**
         * 下载成功
         */
        void onSuccess();
    }


    /**
     * Creates the target file empty if it is missing, but not its parent directories; a creation
     * failure is only printed.
     */
    public RangeDownloader(String url, File file, RangeListener listener) {
        this.url = url;
        this.targetFile = file;
        this.listener = listener;

        if (file != null && !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.client = createClient();
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Wrapping at the network level means progress is reported while writeResponse reads the
        // stream.
        Interceptor interceptor = chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), RangeDownloader.this))
                    .build();
        };

        builder.connectTimeout(TIMEOUT_LIMIT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_LIMIT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_LIMIT, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor);

        return builder.build();
    }

    /**
     * Asks for everything from offset to the end, for example "bytes=4096-" for offset 4096.
     */
    private Call createCall(long offset) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("RANGE", "bytes=" + offset + "-")
                .addHeader("Referer", "https://app.example/")
                .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                .addHeader("Content-Type", contentType)
                .build();

        return client.newCall(request);
    }

    /**
     * Errors here go to onFailure instead of being thrown, so downloadSync does not throw for
     * write failures.
     */
    private void writeResponse(Response response, long offset) {
        ResponseBody body = response.body();
        if (body == null) {
            if (listener != null) {
                listener.onFailure(new IOException("body null"));
            }
            return;
        }

        InputStream is = body.byteStream();
        RandomAccessFile randomAccessFile = null;
        FileChannel channelOut = null;

        try {
            // "rwd" makes each update to the file's content be written synchronously to storage.
            randomAccessFile = new RandomAccessFile(targetFile, "rwd");
            channelOut = randomAccessFile.getChannel();

            // Read once, as each call reports to onContentLength and so to onStart.
            long length = body.contentLength();
            if (length < 0) {
                // Length unknown, so the content is written from offset without a mapping.
                randomAccessFile.seek(offset);
                byte[] chunk = new byte[1024];
                int n;
                while ((n = is.read(chunk)) != -1) {
                    randomAccessFile.write(chunk, 0, n);
                }
                return;
            }
            // 从 offset 起映射文件，写入响应内容
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, offset,
                    length);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                mappedBuffer.put(buffer, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e);
            }
        } finally {
            // Stream, channel and file are closed on every path, and a close error is also passed
            // to onFailure.
            try {
                is.close();
                if (channelOut != null) {
                    channelOut.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        }
    }

    /**
     * bytes counts this response only. For example, with baseOffset 400, bytes 300 and
     * contentLength 1000, downloaded is 700 and the percentage is 70. A zero byte count or a zero
     * contentLength is reported as a failure, and done adds onSuccess after the final progress
     * call.
     */
    @Override
    public void onProgress(long bytes, boolean done) {
        long downloaded = baseOffset + bytes;
        downloadedBytes = downloaded;

        if (bytes == 0) {
            IOException e = new IOException("file is null");
            listener.onFailure(e);
        } else {
            if (contentLength == 0) {
                listener.onFailure(new IOException("contentLength is 0"));
            } else {
                if (listener != null) {
                    listener.onProgress((int) (100 * downloaded / contentLength), downloaded);
                }
                if (done){
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        }

    }

    /**
     * onStart is called on every report, not only the first.
     */
    @Override
    public void onContentLength(long len) {
        if (contentLength == 0) {
            contentLength = len;
        }

        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Records offset as baseOffset before the call, so progress callbacks add it. A transport
     * failure leaves the target file untouched.
     */
    public void download(final long offset) {
        baseOffset = offset;
        call = createCall(offset);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Both 200 and 206 bodies are written starting at offset.
                if (response.code() == 200 || response.code() == 206) {
                    writeResponse(response, offset);
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onFailure(new IOException("Response err, code :" + response.code()));
                    }
                }
            }
        });
    }

    /**
     * Throws for a failed execute or a status other than 200 or 206; write errors still reach the
     * listener instead.
     */
    public void downloadSync(final long offset) throws IOException {
        baseOffset = offset;
        call = createCall(offset);
        Response response = call.execute();
        if (response.code() == 200 || response.code() == 206) {
            writeResponse(response, offset);
        } else {
            response.close();
            throw new IOException("Response err, code :" + response.code());
        }
    }

    /**
     * Leaves the target file in place, so a later download can continue from its current length.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setListener(RangeListener listener) {
        this.listener = listener;
    }
}
