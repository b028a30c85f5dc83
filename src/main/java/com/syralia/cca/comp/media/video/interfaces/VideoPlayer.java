/*
 * Declares the controls of a video player: play, resume, pause, stop and seek. It also declares
 * setters for seek, progress-and-error and render callbacks. The interface itself fixes no call
 * order or threading.
 */
package com.syralia.cca.comp.media.video.interfaces;

public interface VideoPlayer {

    void play();

    void resume();

    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 跳转到播放进度
     */
    void seekTo(int position);

    /**
     * 设置跳转监听器
     */
    void setSeekListener(SeekListener listener);

    /**
     * 设置播放错误监听器
     */
    void setErrorListener(PlayerListener listener);

    /**
     * 跳转监听器
     */
    interface SeekListener {
        void onSeekComplete(int what, int extra);
    }

    /**
     * 播放错误监听器
     */
    interface PlayerListener {
        void onProgress(int progress, int duration);

        void onError(Throwable e);
    }

    /**
     * Registers the listener told about the first frame and about changes to the video width and
     * height.
     */
    void setRenderListener(RenderListener listener);

    interface RenderListener {
        void onFirstFrame();

        void onSizeChanged(int videoWidth, int videoHeight);
    }
}
