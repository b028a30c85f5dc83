/*
 * Posted by TikTokArticleAdapter.bindLikeButton for an unliked row, it starts the like guide. It
 * hands its row state to GuideClickListener and GuideAnimationListener, then loads the guide
 * animation into the Lottie view. Those listeners, and GuideHideRunnable through them, read the
 * fields held here.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.widget.CheckBox;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.lib.base.logging.LottieUtils;

class LikeGuideRunnable implements Runnable {
    final TikTokArticleAdapter adapter;
    final CheckBox likeCheckBox;
    final LottieAnimationView guideView;
    final BaseViewHolder helper;
    final Article item;

    LikeGuideRunnable(TikTokArticleAdapter adapter, CheckBox likeCheckBox, LottieAnimationView guideView, BaseViewHolder helper, Article item) {
        this.adapter = adapter;
        this.likeCheckBox = likeCheckBox;
        this.guideView = guideView;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void run() {
        // Replaces any earlier click listener on this checkbox, so taps now go through the guide
        // flow.
        likeCheckBox.setOnClickListener(new GuideClickListener(this));

        guideView.addAnimatorListener(new GuideAnimationListener(this));

        LottieUtils.loadAnimation(guideView, "like_guide.json");
    }


}
