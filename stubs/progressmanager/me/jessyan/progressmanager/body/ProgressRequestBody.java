// Stand-in for ProgressManager (me.jessyan:progressmanager), which no registry serves.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** A request body that reports to its listeners, at most every refreshTime ms, as it is written. */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final List<ProgressListener> listeners;
    private final int refreshTime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(RequestBody delegate, List<ProgressListener> listeners, int refreshTime) {
        this.delegate = delegate;
        this.listeners = listeners;
        this.refreshTime = refreshTime;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long contentLength = contentLength();
        final ProgressInfo info = new ProgressInfo(System.currentTimeMillis(), contentLength);
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private long lastRefresh;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                try {
                    super.write(source, byteCount);
                } catch (IOException e) {
                    handler.post(() -> {
                        for (ProgressListener listener : listeners) {
                            listener.onError(info.getId(), e);
                        }
                    });
                    throw e;
                }
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                boolean finish = written == contentLength;
                if (finish || now - lastRefresh >= refreshTime) {
                    lastRefresh = now;
                    final long done = written;
                    handler.post(() -> {
                        // This stub's ProgressInfo records only the bytes written and whether
                        // writing finished. ProgressManager's own ProgressInfo also reports
                        // transfer speed, which this stub never computes.
                        info.update(done, finish);
                        for (ProgressListener listener : listeners) {
                            listener.onProgress(info);
                        }
                    });
                }
            }
        });
        delegate.writeTo(progressSink);
        progressSink.flush();
    }
}
