/*
 * Runnable posted by GifMoodListener once the mood GIF's two loops should have ended; it logs and
 * restores that listener's avatar and shadow.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.util.Log;

class GifShadowHideTask implements Runnable {
    final GifMoodListener listener;

    GifShadowHideTask(GifMoodListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d(MomentMachineAdapter.logTag(), "convertShadow: 播放心情gif延迟隐藏阴影");
        listener.adapter.showAvatarAfterMood(listener.view, listener.holder, listener.moment);
    }
}
