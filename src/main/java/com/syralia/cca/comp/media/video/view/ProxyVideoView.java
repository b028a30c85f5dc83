/*
 * Wraps a VideoPlayer taken from an inflated layout and forwards nearly every call to it, adding
 * an optional HTTP proxy cache in front of remote URIs. The cache server is created only by
 * setSubordinateModule, so until then remote URIs go straight to the inner player. Three methods
 * do more than forward: setVideoURI chooses between a direct and a proxied source, replay can
 * rewind to zero, and setOnErrorListener wraps the given listener.
 */
package com.syralia.cca.comp.media.video.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.danikula.videocache.HttpProxyCacheServer;
import com.syralia.cca.common.video.cache.proxy.VideoCacheManager;
import com.syralia.cca.comp.base.player.VideoPlayer;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.media.R;

public class ProxyVideoView extends FrameLayout implements VideoPlayer {
    /**
     * Every VideoPlayer method here delegates to this, so the layout must supply a view with id
     * video_view that implements VideoPlayer, or the assignment fails with a cast error.
     */
    private VideoPlayer player;
    /**
     * Null until setSubordinateModule runs; setVideoURI falls back to the raw URI while it is
     * null.
     */
    protected HttpProxyCacheServer proxyCacheServer;


    public ProxyVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ProxyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ProxyVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_video_view, this);
        player = findViewById(R.id.video_view);
    }

    @Override
    public boolean isPrepared() {
        return player.isPrepared();
    }


    /**
     * Uses the application context, so the server is not tied to this view's context.
     */
    public HttpProxyCacheServer createProxyServer(String path) {
        return VideoCacheManager.getProxy(BaseApplication.getAppContext(), path);
    }

    /**
     * Looks up the full URI string in the cache server set by setSubordinateModule.
     */
    public boolean isCached(Uri uri) {
        return proxyCacheServer.isCached(uri.toString());
    }

    @Override
    public boolean canPause() {
        return player.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return player.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return player.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isCompleted() {
        return player.isCompleted();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isStarted() {
        return player.isStarted();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
        // With resetPosition true, the extra seek to 0 makes playback restart from the beginning
        // after the inner replay.
        if (resetPosition) {
            player.seekTo(0);
        }
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void seekTo(int time) {
        player.seekTo(time);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // Passes errors on only when a listener was given, and always returns false to the inner
        // player, whatever the listener returns.
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(VideoPlayer player, int what, int extra) {
                if (listener != null) {
                    listener.onError(player, what, extra);
                }
                return false;
            }
        });
    }


    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    @Override
    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        player.setOnPlayerStateListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    @Override
    public void setOnProgressUpdatedListener(OnProgressUpdatedListener listener) {
        player.setOnProgressUpdatedListener(listener);
    }

    @Override
    public void setOnTimeoutListener(OnTimeoutListener listener) {
        player.setOnTimeoutListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }


    @Override
    public void setScaleType(int scalaType) {
        player.setScaleType(scalaType);
    }

    public void setSubordinateModule(String moduleModule) {
        // Replaces any earlier server; calling this before setVideoURI is what makes remote URIs
        // go through the proxy.
        proxyCacheServer = createProxyServer(moduleModule);
    }

    @Override
    public void setVideoURI(Uri uri) {
        // Only scheme file bypasses the cache; other URIs, including ones with no scheme, are
        // rewritten by getProxyUrl when a server exists so the stream is read through the local
        // cache server, otherwise played as given.
        if (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals("file")) {
            player.setVideoURI(uri);
        } else {
            if (proxyCacheServer != null) {
                String proxyUrl = proxyCacheServer.getProxyUrl(uri.toString());
                player.setVideoURI(Uri.parse(proxyUrl));
            } else {
                player.setVideoURI(uri);
            }
        }
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stopPlayback() {
        player.stopPlayback();
    }


}
