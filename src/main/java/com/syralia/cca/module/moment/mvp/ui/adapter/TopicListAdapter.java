/*
 * Lists topics as "#"-prefixed chips with the delete icon hidden. A selected topic gets the blue
 * background and blue text; the others get a grey background and dark text.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.module.moment.R;

import java.util.Locale;

public class TopicListAdapter extends BaseQuickAdapter<ArticleTopic, BaseViewHolder> {

    public TopicListAdapter() {
        super(R.layout.moment_item_topic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArticleTopic item) {
        helper.setGone(R.id.deleteIv, false);
        TextView tv = helper.getView(R.id.contentTv);
        // Caps the chip text at the screen width minus 62 dp, so a long topic cannot run past the
        // screen edge.
        tv.setMaxWidth(DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 62));

        helper.setText(R.id.contentTv, String.format(Locale.getDefault(), "#%s", item.getContent()));

        helper.itemView.setBackgroundResource(item.getSelected() ? R.drawable.base_bg_cor50_3bc3ff_trans : R.drawable.base_bg_cor50_c4c4c4_trans);
        helper.setTextColor(R.id.contentTv, ResourceUtils.getColor(mContext, item.getSelected() ? R.color.blue_3bc3ff : R.color.base_text_333333));
    }
}
