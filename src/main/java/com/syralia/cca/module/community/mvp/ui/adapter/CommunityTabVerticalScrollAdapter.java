/*
 * Article adapter for the community tab's vertical scroll feed, which hides the forward count and
 * shows the visit count instead.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.util.NumberFormatter;
import com.syralia.cca.module.community.R;

public class CommunityTabVerticalScrollAdapter extends PiPiXiaArticleVideoAdapter {

    public CommunityTabVerticalScrollAdapter(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }

    @Override
    protected void bindArticle(BaseViewHolder helper, Article article) {
        // After the base binding, the forward view is hidden and the visit view is forced visible
        // with the formatted total visit count.
        super.bindArticle(helper, article);
        helper.setGone(R.id.forward_tv, false)
                .setVisible(R.id.visit_tv, true)
                .setText(R.id.visit_tv, NumberFormatter.format(article.getStatis().getTotalVisits()));
    }
}
