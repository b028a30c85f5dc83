/*
 * Article adapter for a user's own detail list, which hides the author avatar, follow state and
 * gender icon, shows the more button, and marks items as collapsible.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.community.R;

public class MyDetailArticleAdapter extends TikTokArticleAdapter {

    public MyDetailArticleAdapter(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article article) {
        // Runs after the base binding, so these visibility changes override whatever the parent
        // set for the same views.
        super.convert(helper, article);

        helper.setGone(R.id.avatar_iv, false)
                .setGone(R.id.follow_state_iv, false)
                .setGone(R.id.sex_iv, false)
                .setVisible(R.id.more_iv, true);
    }

    @Override
    protected boolean isCollapsible() {
        return true;
    }
}
