/*
 * Lists map places with a name, a distance-formatted address and a check mark on the selected row,
 * tracking one selected position. A click stores the row's position and reports the item to the
 * listener. When notifyOnSelect is set, it also redraws the old and new rows so the check mark
 * moves. setSelectedPosition does the same from code, and clickDisabled suppresses click handling
 * entirely.
 */
package com.syralia.cca.module.message.mvp.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.MapItem;
import com.syralia.cca.module.message.manager.LocationManager2;

public class MapItemListAdapter extends BaseQuickAdapter<MapItem, BaseViewHolder> {

    /**
     * Starts at the first row; getSelectedItem reads it directly, so with an empty list it throws.
     */
    private int selectedPosition = 0;
    private OnItemSelectListener listener;
    /**
     * Gates both the check mark and the row refreshes after a selection change.
     */
    private boolean notifyOnSelect;
    private boolean clickDisabled;

    public MapItemListAdapter() {
        super(R.layout.message_item_map_address);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MapItem item) {
        helper.setText(R.id.name_tv, item.name);

        String addr = LocationManager2.formatDistanceAddress(item.distance, item.addr);
        // The address line shows only when the formatted text is not empty.
        helper.setGone(R.id.address_tv, !TextUtils.isEmpty(addr));
        helper.setText(R.id.address_tv, addr);

        // The position captured here is what a later click on this row selects.
        int position = helper.getLayoutPosition();
        helper.setGone(R.id.select_iv, selectedPosition == position && this.notifyOnSelect);

        // Rows never get a click listener when clicks are disabled.
        if (this.clickDisabled) {
            return;
        }

        helper.itemView.setOnClickListener(view -> {
            int preSelectedPosition = selectedPosition;
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(item);
            }

            // Refreshing both rows moves the check mark; without notifyOnSelect, only the stored
            // index changes.
            if (this.notifyOnSelect) {
                notifyItemChanged(preSelectedPosition);
                notifyItemChanged(selectedPosition);
            }
        });
    }

    public MapItem getSelectedItem() {
        return getData().get(selectedPosition);
    }

    public MapItem getMapItem(int position) {
        return getData().get(position);
    }

    public void clearSelection() {
        // Resets to the first row without refreshing, so a check mark already shown stays until
        // the rows rebind.
        selectedPosition = 0;
    }

    public void setSelectedPosition(int pos) {
        int preSelectedPosition = selectedPosition;
        selectedPosition = pos;

        if (this.notifyOnSelect) {
            notifyItemChanged(preSelectedPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setNotifyOnSelect(boolean notifyOnSelect) {
        this.notifyOnSelect = notifyOnSelect;
    }

    public MapItemListAdapter(boolean clickDisabled) {
        super(R.layout.message_item_map_address);

        this.clickDisabled = clickDisabled;
    }

    public interface OnItemSelectListener {
        void onItemSelected(MapItem item);
    }
}
