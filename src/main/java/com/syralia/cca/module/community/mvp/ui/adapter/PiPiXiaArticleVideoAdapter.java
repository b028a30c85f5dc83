/*
 * Extends the article adapter for video posts. Each row is first bound by the parent. Then an
 * owner-only badge is set to show the article's visibility. Detail rows get a horizontal paging
 * video view. List rows inflate a vertical scrolling video view, add 16 dp side margins and size
 * it from the video's own width and height. In list rows a single tap is forwarded to the
 * item-child listener, and a double tap likes the article before reporting an item click.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.comp.media.video.view.ItemHorizontalPageVideoView;
import com.syralia.cca.comp.media.video.view.ItemVerticalScrollVideoView;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.community.R;

public class PiPiXiaArticleVideoAdapter extends PiPiXiaArticleAdapter {

    public PiPiXiaArticleVideoAdapter(Activity activity, int detail) {
        super(activity, detail);
    }

    @Override
    protected boolean useAvatarFrame() {
        return true;
    }
    @Override
    protected boolean isCollapsible() {
        return false;
    }

    @Override
    protected String getLoadFailText() {
        // In mode six the load-failure view says there is no content.
        return isModeSix() ? ResourceUtils.getString(activity, R.string.no_content) : super.getLoadFailText();
    }

    @Override
    protected String getRetryText() {
        // In mode six the retry text is empty.
        return isModeSix() ? "" : super.getRetryText();
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        super.convert(helper, item);
        updateVisibleMemberIcon(helper, item);
    }

    /**
     * 更新是否显示访问权限的图片
     */
    private void updateVisibleMemberIcon(BaseViewHolder helper, Article item) {
        // The owner id is turned into a string so it can be compared with the stored current user
        // id.
        boolean isOwner = AppPreferences.getInstance().getCurrentUserId().equals(String.valueOf(item.getOwner()));
        boolean isPublicVisibility = item.getVisibility() == VisitableState.PUBLIC;
        // setGone shows the badge only when the viewer owns the article and it is not public; in
        // every other case the badge is gone.
        helper.setGone(R.id.visible_member_iv, isOwner && !isPublicVisibility);
        ImageView visibleMemberIV = helper.getView(R.id.visible_member_iv);
        // Only SECRET and FRIEND have badge images; any other visibility clears the image with
        // resource 0.
        switch (item.getVisibility()) {
            case VisitableState.SECRET:
                visibleMemberIV.setImageResource(R.drawable.moment_ic_time_line_lock_text);
                break;
            case VisitableState.FRIEND:
                visibleMemberIV.setImageResource(R.drawable.moment_ic_time_line_tiji_text);
                break;
            default:
                visibleMemberIV.setImageResource(0);
                break;
        }
    }

    @Override
    void bindDetailExtra(BaseViewHolder helper, Article article) {
        ItemHorizontalPageVideoView videoView = helper.getView(R.id.itemVideoView);
        // The extra is given to the video view serialized as JSON.
        videoView.setData(JsonUtil.toJson(article.getExtra()));
        // Detail rows hide both the divider and the multi-state layout.
        helper.setGone(R.id.divider, false);
        helper.setGone(R.id.multi_state_layout, false);
        bindVideoListeners(helper, article, videoView);
    }

    @Override
    void bindListExtra(final BaseViewHolder helper, final Article article) {
        // The vertical video view comes from its view stub and is given the article extra as a
        // JSON string.
        ItemVerticalScrollVideoView scrollVideoView = inflateStubView(helper, R.id.video_view_stub, R.id.itemVideoView, ItemVerticalScrollVideoView.class, JsonUtil.toJson(article.getExtra()), String.class);
        ((FrameLayout.LayoutParams) scrollVideoView.getLayoutParams()).setMargins(DensityUtils.dp2px(BaseApplication.getAppContext(), 16), 0, DensityUtils.dp2px(BaseApplication.getAppContext(), 16), 0);
        // The extra and its video must be non-null here. Their width and height set both the
        // display area and the scale type.
        scrollVideoView.setVideoDisplayAreaParams(article.getExtra().getVideo().getWidth(), article.getExtra().getVideo().getHeight());
        scrollVideoView.setVideoScaleType(article.getExtra().getVideo().getWidth(), article.getExtra().getVideo().getHeight());
        // The image and website views may not exist in this layout, so each is hidden only when
        // found; that leaves just the video.
        if (helper.getView(R.id.itemMomentImageView) != null) {
            helper.getView(R.id.itemMomentImageView).setVisibility(View.GONE);
        }
        if (helper.getView(R.id.itemMomentWebSiteView) != null) {
            helper.getView(R.id.itemMomentWebSiteView).setVisibility(View.GONE);
        }

        helper.setGone(R.id.divider, false);

        scrollVideoView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemChildClick2(v, article, helper.getAdapterPosition());
                }

            }

            @Override
            public void onDoubleClick(View v) {
                CheckBox likeTV = helper.getView(R.id.like_tv);
                // The checked state is read before the checkbox is forced on. So onLikeClicked
                // runs only when the article was not liked yet, and a second double tap never
                // unlikes it.
                boolean checked = likeTV.isChecked();
                helper.setChecked(R.id.like_tv, true);
                if (!checked) {
                    onLikeClicked(helper, article, v);
                }
                // The item click is reported on every double tap, whether or not a like was sent.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, article, helper.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected boolean useAvatarFrameFor(Article article) {
        // The avatar frame is only ever used in mode six, and then only when secret mode is on and
        // the owner is a secret friend.
        if (!isModeSix()) {
            return false;
        }
        return SecretManager.isSecretModeEnabled() && article.isOwnerSecretFriend();
    }

    @Override
    public int getLikeColorInactive(int position) {
        // Nearby-source rows with view type 3 use white for an inactive like.
        if (isNearbySource() && 3 == getItemViewType(position)) {
            return R.color.base_main_white;
        }
        return super.getLikeColorInactive(position);
    }
}
