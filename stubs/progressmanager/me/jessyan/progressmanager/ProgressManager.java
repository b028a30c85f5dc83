// Stand-in for ProgressManager (me.jessyan:progressmanager), which no registry serves.
package me.jessyan.progressmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.jessyan.progressmanager.body.ProgressRequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Upload progress by URL: a client built with {@link #with} wraps the body of every request whose
 * URL has listeners, and the listeners hear how much of it has been written.
 */
public final class ProgressManager {
    private static final int DEFAULT_REFRESH_TIME = 150;
    private static volatile ProgressManager instance;

    private final Map<String, List<ProgressListener>> requestListeners = new WeakHashMap<>();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> chain.proceed(wrapRequestBody(chain.request())));
    }

    /** Listens to the upload progress of the requests to this URL. */
    public void addRequestListener(String url, ProgressListener listener) {
        synchronized (requestListeners) {
            List<ProgressListener> listeners = requestListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                requestListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    private Request wrapRequestBody(Request request) {
        if (request == null || request.body() == null) {
            return request;
        }
        List<ProgressListener> listeners;
        synchronized (requestListeners) {
            listeners = requestListeners.get(request.url().toString());
        }
        if (listeners == null) {
            return request;
        }
        return request.newBuilder()
                .method(request.method(), new ProgressRequestBody(request.body(), listeners, DEFAULT_REFRESH_TIME))
                .build();
    }
}
