/*
 * Binds articles in a layout with an "extra" area below the text. Image articles (type 2) get a
 * nine-grid image view, video articles (type 3) delegate to the abstract `bindDetailExtra` or
 * `bindListExtra`, and other types hide the area. In nearby-source mode, it overrides
 * `onCommentVisibilityChanged` to show the comment input only once the comment area has scrolled
 * into view. For video items, it also switches the header between a white style and a dark
 * gradient style depending on how far the comments have risen. View stubs are inflated lazily
 * through `inflateStubView`, and image taps are reported through `ImageClickListener` with the
 * article and image indices.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.components.InputTextView;
import com.syralia.cca.module.moment.components.ItemMomentImageView;
import com.syralia.cca.module.moment.components.ninegridimageview.NineGridImageLoader;

import java.util.List;

public abstract class PiPiXiaArticleAdapter extends CommentSupportArticleAdapter {

    private ImageClickListener imageClickListener;

    public PiPiXiaArticleAdapter(Activity activity, int layoutResId) {
        super(activity, layoutResId);

        // Types 1, 2 and 4 share the detail layout in nearby mode and type 3 uses the video
        // layout. Otherwise, all four use `getItemLayoutId()`, which runs during construction
        // before subclass field initializers.
        addItemType(1, isNearbySource() ? R.layout.community_item_article_detail : getItemLayoutId());
        addItemType(2, isNearbySource() ? R.layout.community_item_article_detail : getItemLayoutId());
        addItemType(3, isNearbySource() ? R.layout.community_item_article_video : getItemLayoutId());
        addItemType(4, isNearbySource() ? R.layout.community_item_article_detail : getItemLayoutId());
    }

    abstract void bindListExtra(BaseViewHolder helper, Article article);

    abstract void bindDetailExtra(BaseViewHolder helper, Article article);

    /**
     * Switches the header between a white background with dark text and a visible divider, and a
     * gradient background with white text, white icons and no divider.
     */
    private void applyPersonalInfoStyle(BaseViewHolder helper, boolean whiteStyle) {
        ViewGroup personalInfoLayout = helper.getView(R.id.personal_info_layout);
        ImageView backView = helper.getView(R.id.back_iv);
        TextView nickNameView = helper.getView(R.id.nickname_tv);
        TextView locationTextView = helper.getView(R.id.location_tv);
        TextView createdView = helper.getView(R.id.created_tv);
        ImageView moreView = helper.getView(R.id.more_iv);
        View divider = helper.getView(R.id.divider);
        if(whiteStyle) {
            // 白色主题
            personalInfoLayout.setBackgroundColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_main_white));
            backView.setImageResource(R.drawable.icon_back);
            nickNameView.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_333333));
            locationTextView.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_999999));
            createdView.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_999999));
            moreView.setImageResource(R.drawable.base_ic_more);
            divider.setVisibility(View.VISIBLE);
        } else {
            // 黑色主题
            personalInfoLayout.setBackgroundResource(R.drawable.base_bg_gradient_bottom_top);
            backView.setImageResource(R.drawable.ic_vidoe_playvback_page_back);
            nickNameView.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_main_white));
            locationTextView.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_main_white));
            createdView.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_main_white));
            moreView.setImageResource(R.drawable.ic_vidoe_playvback_page_more);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Article article) {
        super.convert(helper, article);
        // PiPiXia 结构
        FrameLayout extraLayout = helper.getView(R.id.extra_fl);
        // Type 2 is an image article and type 3 a video article. Every other type hides the extra
        // area.
        switch (article.getType()) {
            case 2:
                extraLayout.setVisibility(View.VISIBLE);
                bindImageArticle(helper, article);
                break;
            case 3:
                if(extraLayout != null) {
                    extraLayout.setVisibility(View.VISIBLE);
                }
                // Video extras are bound in detail form for nearby-source items and in list form
                // otherwise.
                if(isNearbySource()) {
                    bindDetailExtra(helper, article);
                } else {
                    bindListExtra(helper, article);
                }
                break;
            default:
                extraLayout.setVisibility(View.GONE);
        }

        // 视频没有文本内容顶部间距是15dp，有的是20dp
        if(extraLayout != null && extraLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams extraParams = (ConstraintLayout.LayoutParams) extraLayout.getLayoutParams();
            // The top margin is 15 dp without text and 20 dp with text. A visible translation
            // layout overrides both with 10 dp. For example, an article with text and a visible
            // translation gets 10 dp.
            extraParams.topMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), TextUtils.isEmpty(article.getContent()) ? 15F : 20F);
            if(helper.getView(R.id.translateSupportLayout).getVisibility() == View.VISIBLE) {
                extraParams.topMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), 10F);
            }
            extraLayout.setLayoutParams(extraParams);
        }
    }

    private void setInputVisible(BaseViewHolder holder, boolean visible) {
        // 输入框显示控制
        ((InputTextView) holder.getView(R.id.inputTextView)).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCommentVisibilityChanged(BaseViewHolder holder) {
        View view = holder.getView(R.id.comment_layout);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        // A zero-height comment area cannot be placed on screen, so the call returns without
        // changing the input or the header.
        if(view.getHeight() == 0) {
            // Recyclerview 高度重置时会有部分异常的时候 head 和评论列表的高度为0，直接跳过
            return;
        }

        // 判断标题是否显示了，显示了则需要把输入框隐藏
        // 判断评论区域的时候需要减去状态栏和标题栏的高度
        // 10F是评论区域和输入框之间的 margin
        int y = rect.top - (DensityUtils.getScreenHeight(BaseApplication.getAppContext()) - DensityUtils.getStatusBarHeight(BaseApplication.getAppContext()) - DensityUtils.dp2px(BaseApplication.getAppContext(), 10F));
        setInputVisible(holder, y <= 0);

        // 如果是视频的情况，控制头部的显示效果
        if(holder.getItemViewType() == 3) {
            View personalInfoLayout = holder.getView(R.id.personal_info_layout);
            int liftHeight = rect.top;
            // The header stays dark while the comment top is below the header height plus the
            // status bar, and turns white once it rises to that line. For example, with a 150 px
            // header and 60 px status bar, a top of 300 is dark and 200 is white.
            applyPersonalInfoStyle(holder, liftHeight > personalInfoLayout.getHeight() + DensityUtils.getStatusBarHeight(BaseApplication.getAppContext()) ? false : true);
        }
    }

    protected void bindImageArticle(final BaseViewHolder helper, final Article article) {
        // Inflates or reuses the image view and gives it the article's extra data, hiding it when
        // there is none.
        ItemMomentImageView imageView = inflateStubView(helper, R.id.image_view_stub, R.id.itemMomentImageView, ItemMomentImageView.class, article.getExtra(), MomentExtra.class);
        imageView.setOnDoubleClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(itemClickListener != null) {
                    itemClickListener.onItemChildClick2(view, article, helper.getAdapterPosition());
                }
            }

            @Override
            public void onDoubleClick(View view) {
                // The state is read before forcing the like box on, so a double-tap only likes and
                // never unlikes. `onLikeClicked` runs only when the article was not already liked.
                boolean isLiked = ((CheckBox) helper.getView(R.id.like_tv)).isChecked();

                helper.setChecked(R.id.like_tv, true);
                if(!isLiked) {
                    onLikeClicked(helper, article, view);
                }

                if(itemClickListener != null) {
                    itemClickListener.onItemClick(view, article, helper.getAdapterPosition());
                }
            }
        });
        // `displayImage` is used here as the tap callback for a grid image. It reports the article
        // index without headers and the tapped image's index.
        imageView.setOnItemImageClickListener(new NineGridImageLoader<ImageExt>() {

            @Override
            public void displayImage(Context context, ImageView imageView, int position, List<ImageExt> itemList) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(helper.getAdapterPosition() - getHeaderLayoutCount(), position);
                }
            }

            @Override
            public void preloadImage(Context context, ImageView imageView, int position, List<ImageExt> itemList) {

            }
        });

        imageView.setHorizontalTile(true);
        // The video and website views are hidden if they exist in this layout, so only the image
        // grid shows for an image article.
        if(helper.getView(R.id.itemMomentVideoView) != null) {
            helper.getView(R.id.itemMomentVideoView).setVisibility(View.GONE);
        }
        if(helper.getView(R.id.itemMomentWebSiteView) != null) {
            helper.getView(R.id.itemMomentWebSiteView).setVisibility(View.GONE);
        }
    }

    /**
     * A stub still attached to a parent has not been inflated yet and is inflated now. Otherwise
     * it has already been replaced, so the view is found by `viewId`. Null data hides the view. An
     * empty `String` also hides it, but still receives `setData`.
     */
    protected <V extends ItemStubView, D> V inflateStubView(BaseViewHolder helper, int stubId, int viewId, Class<V> cls, D data, Class<D> dCls) {
        ViewStub viewStub = helper.getView(stubId);
        V stubView;

        if (viewStub.getParent() != null) {
            stubView = (V) viewStub.inflate();
        } else {
            stubView = helper.getView(viewId);
        }

        if (data != null) {
            if (data instanceof String) {
                stubView.setVisibility(!TextUtils.isEmpty((String) data) ? View.VISIBLE : View.GONE);
            } else {
                stubView.setVisibility(View.VISIBLE);
            }
            stubView.setData(data);
        } else {
            stubView.setVisibility(View.GONE);
        }
        return stubView;
    }

    // 给不同的模块有不同的实现
    protected int getItemLayoutId() {
        // Default layout used for all item types outside nearby-source mode. Subclasses may
        // override it.
        return R.layout.community_item_article_list;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public interface ImageClickListener {
        /**
         * `position` is the article's index without headers. `imagePos` is the tapped image's
         * index within the grid.
         */
        void onImageClick(int position, int imagePos);
    }
}
