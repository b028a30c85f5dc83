/*
 * Lists nearby places for a location message. Each row is a map with "name", an optional "addr", a
 * "select" flag and an "ext" payload. convert draws the row and records the row whose "select" is
 * the string "true" as the selected one. A tap passes the row's "ext" value to the click listener.
 * When there is no listener, or selectOnClick is on, the tap also moves the "true" flag to the
 * tapped row and redraws.
 */
package com.syralia.cca.module.message.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.message.R;

import java.util.Map;

/**
 * 消息地理位置Poi列表adapter
 */
public class PoiListAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    private PoiItemClickListener clickListener;

    public interface PoiItemClickListener {
        void onItemClick(int position, String extras);
    }

    private Map<String, Object> selectedItem;

    /**
     * Stays -1 until a row flagged as selected is bound; it is updated during binding, not by the
     * tap itself.
     */
    private int selectedPosition = -1;

    private boolean selectOnClick = false;

    public PoiListAdapter() {
        super(R.layout.message_item_poi);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final Map<String, Object> item) {
        // The casts assume "name" and "addr" hold strings.
        final String name = (String) item.get("name");
        String addr = (String) item.get("addr");
        helper.setText(R.id.name_tv, name);
        // Rows with an address show a 16sp name above the address line; rows without one shrink
        // the name to 14sp and hide the address.
        if (!TextUtils.isEmpty(addr)) {
            ((TextView) helper.getView(R.id.name_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            helper.setGone(R.id.addr_tv, true);
            helper.setText(R.id.addr_tv, addr);
        } else {
            ((TextView) helper.getView(R.id.name_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            helper.setGone(R.id.addr_tv, false);
        }

        // Only the String "true" counts as selected.
        if ("true".equals(item.get("select"))) {
            helper.setGone(R.id.select_iv, true);
            selectedItem = item;
            selectedPosition = helper.getLayoutPosition();
        } else {
            helper.setGone(R.id.select_iv, false);
        }
        helper.itemView.setTag(R.id.message_search_position, item.get("ext"));
        helper.itemView.setOnClickListener(view -> {
            String extras = (String) view.getTag(R.id.message_search_position);
            if (null != clickListener) {
                clickListener.onItemClick(helper.getLayoutPosition(), extras);
                // With a listener set and selectOnClick off, a tap only reports and leaves the
                // selection unchanged.
                if (!selectOnClick) {
                    return;
                }
            }
            // The previous row loses its mark before this one gains it; the redraw then updates
            // selectedPosition through convert.
            if (null != selectedItem) {
                selectedItem.put("select", "false");
            }
            item.put("select", "true");
            selectedItem = item;
            notifyDataSetChanged();
        });
    }

    public Map<String, Object> getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectOnClick(boolean selectOnClick) {
        this.selectOnClick = selectOnClick;
    }

    /**
     * Replaces the reference only and leaves the map's "select" value unchanged, so the next tap
     * on another row sets this map's flag to "false".
     */
    public void setSelectedItem(Map<String, Object> selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setClickListener(PoiItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
