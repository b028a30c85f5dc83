/*
 * Banner carousel made of a ViewPager2 of banners with a row of dot indicators, inflated from a
 * layout and bound by ButterKnife. setBanner creates a fresh BannerAdapter, rebuilds the dots and
 * swaps the page callback. It also wires clicks so that they first notify the item listener and
 * then open the banner's target, either through UriTurnRouter or as a web URL. showNextBanner
 * advances one page, and the page callback maps any position onto the dot count with modulo.
 * setDefBannerDesc uses the adapter, so it needs setBanner to have been called first.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;
import com.syralia.cca.module.base.mvp.ui.adapter.BannerAdapter;
import com.syralia.cca.module.base.util.UriTurnRouter;

import java.util.List;

public class BannerView extends FrameLayout {

    @BindView(R2.id.bannervp)
    ViewPager2 mBannervp;
    @BindView(R2.id.indicatorContainer)
    LinearLayout mIndicatorContainer;
    @BindView(R2.id.banner_container)
    ConstraintLayout mBannerContainer;

    private LinearLayout.LayoutParams indicatorParams;

    private OnItemClickListener itemClickListener;
    private Context mContext;

    BannerAdapter mAdapter;

    private List<Banner> mBannerList;

    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    public interface OnItemClickListener {
        void onItemClick(Banner banner, int position);
    }

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * The height is a 21:9 box from the screen width minus two 15 dp margins, plus one margin.
     * Example: a 1080 px screen at density 3 gives a margin of 45, a width of 990, 990 × 9 / 21 =
     * 424, and a height of 424 + 45 = 469.
     */
    private void adjustBannerHeight() {
        int margin = DensityUtils.dp2px(BaseApplication.getAppContext(), 15);
        int width = DensityUtils.getScreenWidth(BaseApplication.getAppContext()) - margin * 2;
        int height = (int) (width * 9.0f / 21) + margin;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
        params.height = height;
        mBannerContainer.setLayoutParams(params);
    }

    /**
     * Inflating must come before binding, and binding must come before adjustBannerHeight, which
     * reads mBannerContainer.
     */
    private void init(Context context) {
        inflate(context, R.layout.base_view_banner_container, this);
        ButterKnife.bind(this);
        adjustBannerHeight();
        // One LayoutParams object with 2 dp side margins is shared by every dot.
        indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.setMargins(DensityUtils.dp2px(BaseApplication.getAppContext(), 2), 0, DensityUtils.dp2px(BaseApplication.getAppContext(), 2), 0);
    }

    public void showNextBanner() {
        mBannervp.setCurrentItem(mBannervp.getCurrentItem() + 1);
    }


    public void setBanner(List<Banner> bannerList, int screenWidth) {
        mBannerList = bannerList;
        mAdapter = new BannerAdapter(mContext, screenWidth);
        mBannervp.setAdapter(mAdapter);

        // Clearing old dots and unregistering the old callback keeps repeated setBanner calls from
        // stacking callbacks.
        mIndicatorContainer.removeAllViews();
        if (mPageChangeCallback != null) {
            mBannervp.unregisterOnPageChangeCallback(mPageChangeCallback);
            mPageChangeCallback = null;
        }
        // Dots and the page callback are added only when there is more than one banner; the first
        // dot starts as the wide one.
        if (bannerList.size() > 1) {
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView view = new ImageView(getContext());
                view.setLayoutParams(indicatorParams);
                view.setImageResource(i == 0 ? R.drawable.base_dot_10x5_3dp : R.drawable.base_dot_5x5);
                mIndicatorContainer.addView(view);
            }

            mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Example: with 3 dots, page position 4 highlights dot 4 % 3 = 1.
                    for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
                        ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(i == position % mIndicatorContainer.getChildCount() ? R.drawable.base_dot_10x5_3dp : R.drawable.base_dot_5x5);
                    }
                }
            };
            mBannervp.registerOnPageChangeCallback(mPageChangeCallback);
        }
        mAdapter.setOnBannerClickListener(banner -> {
            // Only banners with action type 1 and non-empty params react, and
            // ClickUtils.isFastClick drops rapid repeat taps.
            if (banner.getActionType() != 1) {
                return;
            }
            if (TextUtils.isEmpty(banner.getActionParams())) return;
            if (ClickUtils.isFastClick()) return;
            // indexOf relies on Banner equality and gives -1 when the banner is not in the current
            // list.
            int position = mBannerList.indexOf(banner);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(banner, position);
            }
            String url = banner.getActionParams();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // URLs starting with "cca" are parsed and routed inside the app; any other URL is
            // opened as a web page.
            if (url.startsWith("cca")) {
                Uri uri = Uri.parse(url);
                UriTurnRouter.dispatchUri(uri);
            } else {
                RouteNavigator.openWebUrl(banner.getActionParams());
            }
        });

        // The pager is passed along with the list.
        mAdapter.setBanners(bannerList, mBannervp);
    }

    public void setDefBannerDesc(String desc) {
        mAdapter.setEmptyText(desc);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
