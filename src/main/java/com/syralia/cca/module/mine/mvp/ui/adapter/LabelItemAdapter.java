/*
 * Shows labels as selectable chips. The selection lives on each Label object: it is flipped by
 * position or cleared by id, and convert copies it onto both the title and its container.
 * Positions are offset by one header row.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.Label;

public class LabelItemAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {
    private int headerCount = 1;

    public LabelItemAdapter() {
        super(R.layout.mine_layout_item_label_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Label item) {
        helper.setText(R.id.mine_label_title_tv, item.getName());
        // Both views carry the selected state, so selector drawables on either one can react.
        helper.getView(R.id.mine_label_title_tv).setSelected(item.isSelected());
        helper.getView(R.id.mine_label_detail_container).setSelected(item.isSelected());
    }

    public void toggleSelected(int pos) {
        Label item = getData().get(pos);
        item.setSelected(!item.isSelected());

        // Rebinds from the changed row to the end. With 6 labels and pos 2, the range starts at
        // position 3 with a count of 4.
        notifyItemRangeChanged(headerCount + pos, getData().size() - pos);
    }

    public void deselectById(String labelId) {
        for (int i = 0; i < getData().size(); i++) {
            Label l = getData().get(i);
            // Stops at the first id match. If no label matches, nothing is changed or notified.
            if (l.getId().equals(labelId)) {
                l.setSelected(false);
                notifyItemRangeChanged(headerCount + i, getData().size() - i);
                return;
            }
        }
    }

}
