/*
 * Handles the end of the like-guide Lottie animation: it hides the guide, shows the real like
 * checkbox, and schedules GuideHideRunnable on the guide view to decide whether to replay.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.animation.Animator;
import android.view.View;

import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

class GuideAnimationListener extends LikeAnimationUtils.SimpleAnimatorListener {

    /**
     * Row state shared with the other guide callbacks.
     */
    final LikeGuideRunnable runnable;

    GuideAnimationListener(LikeGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        runnable.guideView.setVisibility(View.GONE);
        runnable.likeCheckBox.setVisibility(View.VISIBLE);
        // 15秒后若仍未点赞则重新播放引导动画
        runnable.guideView.postDelayed(new GuideHideRunnable(this), 15000);
    }
}
