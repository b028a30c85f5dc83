/*
 * Holds a removable list of labels, each row with a delete button. Labels can be removed by click
 * or by id, added with duplicates rejected by id, or replaced in bulk, and each of these notifies
 * the OnChangeListener after the data changes. Adapter positions sit one header row ahead of data
 * indexes.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.Label;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {
    /**
     * Number of rows in front of the data, added to a data index to get the RecyclerView position.
     */
    private int headerCount = 1;
    private OnChangeListener listener;

    public LabelAdapter(OnChangeListener listener) {
        super(R.layout.mine_layout_item_label_item);
        this.listener = listener;
    }

    private void notifyRemoved(int pos) {
        notifyItemRemoved(headerCount + pos);
        // Rebinds every row that shifted up. With 5 labels and index 2 removed, adapter position 3
        // is removed and positions 3 onward are rebound, a count of 4 - 2 = 2.
        notifyItemRangeChanged(headerCount + pos, getData().size() - pos);
    }


    private void removeAt(int pos) {
        getData().remove(pos);
        notifyRemoved(pos);

        if (listener != null) {
            listener.onChange();
        }
    }

    private void removeLabel(Label label) {
        // The lookup relies on Label equality, not on ids.
        int index = getData().indexOf(label);
        if (index < 0) {
            return;
        }

        removeAt(index);
    }

    public void addLabel(Label label) {
        for (Label l: getData()) {
            // A label whose id is already present is ignored silently and the listener is not
            // called. Null entries are skipped.
            if (l != null && l.getId().equals(label.getId())) return;
        }
        addData(label);

        if (listener != null) {
            listener.onChange();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Label item) {
        helper.setText(R.id.mine_label_title_tv, item.getName());
        helper.getView(R.id.mine_label_del).setOnClickListener(v -> {
            // The row removes its own label, then posts event 4003 carrying that label's id.
            removeLabel(item);

            EventCenter.post(4003, item.getId());
        });
    }

    public void removeLabelById(String labelId) {
        for (int i = 0; i < getData().size(); i++) {
            // Only the first row with a matching id is removed. Nothing happens if no row matches.
            if (getItem(i) != null && getItem(i).getId().equals(labelId)) {
                removeAt(i);
                break;
            }
        }
    }

    @Override
    public void setNewData(@Nullable List<Label> data) {
        // The listener fires after any replacement, including an empty or null list.
        super.setNewData(data);

        if (listener != null) {
            listener.onChange();
        }
    }

    public interface OnChangeListener {
        void onChange();
    }
}
