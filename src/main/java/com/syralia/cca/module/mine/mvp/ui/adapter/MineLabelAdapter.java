/*
 * Renders one label row in one of three forms, chosen by the label id. An id of "-1" is the add
 * entry, shown as either text or an add icon. An id of "-2" shows only an arrow. Any other id
 * shows the label title.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.Label;

public class MineLabelAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {
    public MineLabelAdapter() {
        super(R.layout.mine_layout_item_mine_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, Label item) {
        helper.setText(R.id.mine_label_title_tv, item.getName());

        // All three views are hidden first, so a recycled row does not keep views from its
        // previous form.
        helper.setGone(R.id.mine_label_title_tv, false);
        helper.setGone(R.id.mine_label_add_iv, false);
        helper.setGone(R.id.mine_label_arrow_iv, false);

        if ("-1".equals(item.getId())) {
            // isShowAddText decides whether the "-1" entry shows its title text or the add icon.
            if (item.isShowAddText()) {
                helper.setGone(R.id.mine_label_title_tv, true);
            } else {
                helper.setGone(R.id.mine_label_add_iv, true);
            }
        } else if ("-2".equals(item.getId())) {
            helper.setGone(R.id.mine_label_arrow_iv, true);
        } else {
            helper.setGone(R.id.mine_label_title_tv, true);
        }
    }
}
