/*
 * Sends a file as a request body while reporting how many bytes have gone out. writeTo routes the
 * file body's bytes through ProgressSink, which counts each write and calls the ProgressObserver's
 * updateProgress with the running total and the full length.
 */
package com.syralia.cca.module.base.network;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带进度条的RequestBody
 */
public class ProgressRequestBody extends RequestBody {
    // 实际的待包装请求体
    private RequestBody body;
    private File file;

    // 进度回调接口
    private ProgressObserver<ResponseBody> listener;


    public ProgressRequestBody(String type, File file, ProgressObserver<ResponseBody> listener) {
        this.file = file;
        this.body = RequestBody.create(MediaType.parse(type), file);
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new ProgressSink per writeTo restarts the count at zero if the body is written again.
        // The flush pushes the last buffered bytes to the real sink before writeTo returns;
        // without it they would stay in the buffer.
        BufferedSink bufferSink = Okio.buffer(new ProgressSink(sink));
        body.writeTo(bufferSink);
        bufferSink.flush();
    }

    protected final class ProgressSink extends ForwardingSink {

        private long bytesWritten = 0L;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            // For a 1000-byte file written as 600 then 400 bytes, the listener sees (600, 1000)
            // then (1000, 1000).
            bytesWritten += byteCount;
            if (listener != null) {
                listener.updateProgress(bytesWritten, contentLength());
            }
        }
    }

}
