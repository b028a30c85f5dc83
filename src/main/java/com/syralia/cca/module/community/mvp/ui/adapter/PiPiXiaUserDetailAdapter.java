/*
 * Binds a user's article list on top of the video adapter. After the parent binds a row, this
 * class hides the chat icon and forward button, shows the publish time, and shows a masked tip for
 * forbidden items. Type 4 articles also get a website card. A tappable location line is added when
 * an address exists. Own articles show a visit count, and list videos keep their play icon
 * visible.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.media.video.view.ItemVerticalScrollVideoView;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.components.ItemMomentWebSiteView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PiPiXiaUserDetailAdapter extends PiPiXiaArticleVideoAdapter {

    private List<Long> favoriteIds = new ArrayList<>();
    private boolean pendingRefresh;

    public PiPiXiaUserDetailAdapter(Activity activity, int detail) {
        super(activity, detail);
    }

    @Override
    protected boolean isCollapsible() {
        return false;
    }

    @Override
    protected boolean useAvatarFrame() {
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        super.convert(helper, item);
        // The masked tip, holding the reason text, is shown only when the item is forbidden.
        helper.setVisible(R.id.chat_iv, false)
                .setVisible(R.id.published_tv, true)
                .setText(R.id.published_tv, TimeFormatUtil.formatPublishTimeLegacy(mContext, item.getCreated()))
                .setText(R.id.masked_tip_tv, item.getReasonContent())
                .setGone(R.id.masked_tip_tv, item.isForbid());
        FrameLayout extraFL = helper.getView(R.id.extra_fl);
        helper.setGone(R.id.forward_tv, false);
        // Only type 4 forces extra_fl visible and adds the website card; other types leave it as
        // the parent set it.
        if (item.getType() == 4) {
            extraFL.setVisibility(View.VISIBLE);
            bindWebSiteView(helper, item.getExtra());
        }

        bindLocation(helper, item.getLocation(), item.getOwnerAvatar());

        bindVisitTimes(helper, item);
    }

    private void bindWebSiteView(BaseViewHolder helper, MomentExtra extra) {
        // Besides inflating the website card, the image and moment video views are hidden when
        // present, so only the card shows.
        inflateStubView(helper, R.id.website_view_stub, R.id.itemMomentWebSiteView, ItemMomentWebSiteView.class, extra, MomentExtra.class);
        if (helper.getView(R.id.itemMomentImageView) != null) {
            helper.getView(R.id.itemMomentImageView).setVisibility(View.GONE);
        }
        if (helper.getView(R.id.itemMomentVideoView) != null) {
            helper.getView(R.id.itemMomentVideoView).setVisibility(View.GONE);
        }
    }

    @Override
    void bindListExtra(BaseViewHolder helper, Article article) {
        // super.bindListExtra inflates itemVideoView, so the lookup on the next line finds it.
        super.bindListExtra(helper, article);
        ItemVerticalScrollVideoView scrollVideoView = helper.getView(R.id.itemVideoView);
        scrollVideoView.setPlayIconDefVisibility(View.VISIBLE);
    }

    private void bindVisitTimes(BaseViewHolder holder, Article item) {
        // The visit count is visible only on the user's own articles.
        holder.setGone(R.id.visit_times_tv, isOwnArticle(item))
                .setText(R.id.visit_times_tv, formatCount(item.getStatis().getTotalVisits()));
    }

    private void bindLocation(BaseViewHolder holder, MomentLocation location, String avatar) {
        TextView locationTV = holder.getView(R.id.moment_location_tv);
        // A null location or an empty address hides the line.
        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
            locationTV.setVisibility(View.VISIBLE);
            locationTV.setText(location.getAddress());
            locationTV.setOnClickListener(v -> {
                // The map opens only through CoordinateUtils.checkAndRun. It receives the
                // coordinates, the address and the owner's avatar.
                CoordinateUtils.checkAndRun(mContext, () -> {
                    RouteNavigator.openMapLocation(true, location.getLatitude(), location.getLongitude(), location.getAddress(), avatar);
                });
            });
        } else {
            locationTV.setVisibility(View.GONE);
        }
    }

    private String formatCount(int visits) {
        DecimalFormat countFormat = new DecimalFormat();
        countFormat.setMaximumFractionDigits(2);
        countFormat.setGroupingSize(0);
        countFormat.setRoundingMode(RoundingMode.FLOOR);
        // Counts up to 9999 are shown as they are. Larger counts are divided by 1000, floored to
        // two decimals with no grouping, and suffixed with k. For example, 12345 becomes 12.345,
        // which shows as "12.34k".
        return visits <= 9999 ? String.valueOf(visits) : countFormat.format(visits / 1000f) + "k";
    }
}
