/*
 * Click handler installed on the like checkbox while the guide runs: it plays the like animation
 * on the top activity, stops and hides the guide, marks the item liked through the adapter, then
 * locks the checkbox.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.view.View;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

class GuideClickListener implements View.OnClickListener {
    final LikeGuideRunnable runnable;

    GuideClickListener(LikeGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        // 显示点赞动画
        LikeAnimationUtils.showLikeAnimation(BaseApplication.getTopActivity());
        runnable.guideView.clearAnimation();
        runnable.guideView.setVisibility(View.GONE);
        // Forced checked before onLikeClicked because TikTokArticleAdapter.onLikeClicked picks the
        // count color from the checkbox state, and GuideHideRunnable stops replaying once it is
        // checked.
        runnable.likeCheckBox.setChecked(true);

        // 触发点赞效果
        runnable.adapter.onLikeClicked(runnable.helper, runnable.item, runnable.likeCheckBox);
        // Disabled afterwards, matching bindLikeButton, which enables the checkbox only for
        // unliked items.
        runnable.likeCheckBox.setEnabled(false);
    }
}
