/*
 * Wraps a response body so that reading it reports progress to a RangeProgressListener. source()
 * lazily builds one buffered source over a counting ForwardingSource, and contentLength() passes
 * the length to the listener each time it is asked.
 */
package com.syralia.cca.module.base.network;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody body;

    private RangeProgressListener listener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, RangeProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // At end of stream read returns -1, which adds nothing to the total but sets the
                // finished flag. For example, reads of 500, 300 then -1 report (500,false),
                // (800,false), (800,true).
                long bytesRead = super.read(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    listener.onProgress(totalBytesRead, bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        if (listener != null) {
            listener.onContentLength(body.contentLength());
        }
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching the buffered source means all reads share one counter; building a second wrapper
        // would restart the count at zero.
        if (bufferedSource == null) {
            body.source();
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

}
