/*
 * Runs 15 seconds after a guide animation ends. While the like checkbox is unchecked, it swaps the
 * checkbox out for the guide and replays the guide; the end of that replay schedules this runnable
 * again, so the cycle repeats until the user likes.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.view.View;

class GuideHideRunnable implements Runnable {
    final GuideAnimationListener listener;

    GuideHideRunnable(GuideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 未点赞时隐藏点赞按钮并重新播放引导动画
        if (null != listener.runnable.likeCheckBox) {
            if (listener.runnable.likeCheckBox.isChecked()) {
                // 用户已主动点赞，不改变状态
                return;
            }
            // INVISIBLE rather than GONE keeps the checkbox's space in the layout.
            listener.runnable.likeCheckBox.setVisibility(View.INVISIBLE);
        }

        if (null != listener.runnable.guideView) {
            listener.runnable.guideView.setVisibility(View.VISIBLE);
            listener.runnable.guideView.playAnimation();
        }
    }
}
