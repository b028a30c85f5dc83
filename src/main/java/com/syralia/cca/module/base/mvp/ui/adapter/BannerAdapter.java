/*
 * Feeds a ViewPager2 with banner images that loop endlessly when there is more than one.
 * setBanners stores the list, refreshes the adapter and jumps the pager to the middle of a page
 * range enlarged by LOOP_COUNT. onBindViewHolder maps each virtual position back to a real banner
 * with a modulo, loads its image, shows the empty text when the banner has no URL, and forwards
 * clicks to the listener.
 */
package com.syralia.cca.module.base.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    /**
     * 多于一张时列表放大的倍数，用于实现循环滑动
     */
    private static final int LOOP_COUNT = 100000;

    private Context context;

    private List<Banner> banners = new ArrayList<>();

    private OnBannerClickListener listener;

    private String emptyText;

    private int layoutRes = 0; // 设置 banner layout 的文件

    /**
     * @param layoutRes 设置 banner layout 的文件
     */
    public BannerAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    /**
     * 设置数据源
     */
    public void setBanners(List<Banner> banners, ViewPager2 viewPager) {
        // The list is kept by reference, and it must not be null because its size is read straight
        // away.
        this.banners = banners;
        notifyDataSetChanged();
        if (banners.size() > 1) {
            // notifyDataSetChanged runs first so the pager already knows the enlarged count when
            // this jump is made. For example, 3 banners give 300000 pages, so the pager starts at
            // 150000, and 150000 % 3 = 0 shows the first banner with about 150000 pages to swipe
            // either way. The jump is skipped for 0 or 1 banner.
            viewPager.setCurrentItem(banners.size() * LOOP_COUNT / 2, false);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero banners give 0 pages, and one banner gives a single page with no looping. The
        // product stays within int range for up to 21474 banners.
        return banners.size() * (banners.size() > 1 ? LOOP_COUNT : 1);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        // The modulo turns a virtual position into a list index, e.g. position 150004 with 3
        // banners binds index 1. This is only reached when the list is non-empty, because the
        // count is 0 otherwise.
        Banner banner = banners.get(i % banners.size());
        ImageView imageView = baseViewHolder.getView(R.id.banner_iv);
        ImageLoader.loadImage(context, banner.getUrl(), R.drawable.bg_banner_default, imageView);
        View tvView = baseViewHolder.getView(R.id.banner_tv);
        // Custom layouts may lack banner_tv. When it is present, it shows emptyText only if the
        // banner URL is empty and emptyText is set; otherwise it is set to an empty string, so a
        // recycled holder does not keep old text.
        if (tvView != null) {
            String emptyText = TextUtils.isEmpty(banner.getUrl()) && !TextUtils.isEmpty(this.emptyText) ? this.emptyText : "";
            baseViewHolder.setText(R.id.banner_tv, emptyText);
        }
        // The lambda captures this position's banner. The listener is read at click time, so a
        // listener set after binding still receives clicks.
        baseViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(banner);
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A layoutRes of 0 selects the default base_item_banner layout.
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(layoutRes == 0 ? R.layout.base_item_banner : layoutRes, viewGroup, false));
    }

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }
}
