package com.syralia.cca.common.video.cache.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One caching proxy for online videos per app module (ProxyVideoView.setSubordinateModule), each
 * keeping its files in its own folder of the app cache.
 */
public final class VideoCacheManager {

    /** Each module's cache may grow to 512 MB. */
    private static final long MAX_CACHE_SIZE = 512L * 1024 * 1024;

    private static final Map<String, HttpProxyCacheServer> SERVERS = new HashMap<>();

    private VideoCacheManager() {
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context, String module) {
        String key = module == null ? "default" : module;
        HttpProxyCacheServer server = SERVERS.get(key);
        if (server == null) {
            File dir = new File(context.getCacheDir(), "video-cache" + File.separator + key);
            server = new HttpProxyCacheServer.Builder(context).cacheDirectory(dir).maxCacheSize(MAX_CACHE_SIZE).build();
            SERVERS.put(key, server);
        }
        return server;
    }
}
