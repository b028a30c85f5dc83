/*
 * Lays service entries out as square grid cells. The constructor derives a single cell side from
 * the screen width and uses it twice: as each inflated cell's fixed size and as the icon decode
 * size. convert fills a cell in one of two ways. A real entry gets its loaded icon and name and
 * stays clickable. An empty entry gets a fixed "no more" image and text and is disabled.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.ResponseServices;

import java.util.List;

public class CommonServicesAdapter extends BaseQuickAdapter<ResponseServices, BaseViewHolder> {
    private final RequestOptions iconOptions;
    private int itemSize;
    private int spacing;

    public CommonServicesAdapter(Context context, List<ResponseServices> data) {
        super(R.layout.mine_item_common_service, data);
        // One quarter of the screen width less 16dp, capped at 100dp. For example, a 1080px screen
        // at density 3 gives (1080 - 48) / 4 = 258px, which is under the 300px cap, so it stays
        // 258.
        itemSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 16.0F)) / 4;
        itemSize = Math.min(itemSize, DensityUtils.dipToPx(context, 100.0F));
        spacing = DensityUtils.dipToPx(context, 30.0F);

        // Icons are decoded at twice the cell side and fitted inside it, and the disk cache keeps
        // the source data.
        iconOptions = new RequestOptions()
                .fitCenter()
                .override(itemSize * 2)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ResponseServices item) {
        if (item.isEmpty()) {
            // Clears any Glide request still bound to this recycled view, so a late load cannot
            // overwrite the placeholder set next.
            Glide.with(mContext).clear((View) helper.getView(R.id.icon));
            helper.setImageResource(R.id.icon, R.drawable.ic_common_services_page_no_more);
            helper.setText(R.id.title, R.string.service_no_more);
            // A holder can be reused for either kind of entry, so each branch sets the enabled
            // state explicitly.
            helper.itemView.setEnabled(false);
        } else {
            Glide.with(mContext)
                    .load(item.getIcon())
                    .apply(iconOptions)
                    .into((ImageView) helper.getView(R.id.icon));
            helper.setText(R.id.title, item.getName());
            helper.itemView.setEnabled(true);
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View inflate = super.getItemView(layoutResId, parent);
        // Replaces whatever size the layout declared, so every cell is the same itemSize square.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return inflate;
    }

}
