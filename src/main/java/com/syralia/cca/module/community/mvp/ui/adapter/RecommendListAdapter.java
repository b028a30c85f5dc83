/*
 * Binds recommended articles as cards. Each card gets a random background color, the owner's
 * avatar, the content as its title and a cover image. The cover comes from the first image, or
 * from the video when there are no images, and is sized to fit the column width.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.bean.media.Video;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.RandomColorUtil;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.utils.ImageSizeUtils;

import java.util.List;

public class RecommendListAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    /**
     * The cover width in pixels, fixed at construction.
     */
    private int itemWidth;

    public RecommendListAdapter(Context context) {
        super(R.layout.community_item_recommend_view);
        int margin = DensityUtils.dp2px(context, 10);
        // The width is half the screen minus a 10 dp margin. For example, a 1080 px screen with a
        // 30 px margin gives 540 - 30 = 510.
        itemWidth = DensityUtils.getScreenWidth(context) / 2 - margin ;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        ((CardView) helper.getView(R.id.background_cv)).setCardBackgroundColor(RandomColorUtil.randomColor());
        ImageLoader.loadWithPlaceholder(mContext, item.getOwnerAvatar(), R.drawable.default_avatar, (ImageView) helper.getView(R.id.avatar_iv));
        helper.setText(R.id.title_tv, item.getContent());

        int width = 0;
        int height = 0;
        boolean isVideo = false;
        String imgUrl = "";
        String videoUrl = "";

        MomentExtra extra = item.getExtra();
        if (extra != null) {
            List<ImageExt> images = extra.getImages();
            Video video = extra.getVideo();
            // The first image wins over a video. isVideo is set only when there are no images.
            if (images != null && images.size() > 0) {
                width = images.get(0).getWidth();
                height = images.get(0).getHeight();
                imgUrl = images.get(0).getThumbnail();
                videoUrl = images.get(0).getUrl();
            } else if (video != null) {
                isVideo = true;
                width = video.getWidth();
                height = video.getHeight();
                imgUrl = video.getImage();
                videoUrl = video.getUrl();
            }
        }

        // The cover falls back to a square of itemWidth when either dimension is missing or zero.
        int[] size = new int[]{itemWidth, itemWidth};
        if (width > 0 && height > 0) {
            // 根据最大宽度计算比例大小
            size = ImageSizeUtils.calcRatioSize(width, height, itemWidth);
        }

        // New layout params are set on every bind, so a recycled view never keeps the previous
        // cover's size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size[0], size[1]);
        helper.getView(R.id.cover_iv).setLayoutParams(params);

        // The cover uses the community ImageLoader, not the one used for the avatar. imgUrl stays
        // empty when the article has no media.
        com.syralia.cca.module.community.util.ImageLoader.getInstance().load2(mContext, imgUrl, (ImageView) helper.getView(R.id.cover_iv));
        // The video flag is shown only for video covers.
        helper.setGone(R.id.video_flag_iv, isVideo);
    }
}
