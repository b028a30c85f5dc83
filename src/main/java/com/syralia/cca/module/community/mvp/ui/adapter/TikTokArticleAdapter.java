/*
 * Binds full-screen article pages whose layout is chosen by item type: 1 text, 2 pictures, 3
 * video. convert runs the base binding, then bindContent for every known type, then the picture or
 * video extras, which switch the bottom area into translate mode after bindContent set the other
 * mode. It shows a looping like-guide animation over the like checkbox of unliked items and
 * handles double-tap likes on pictures, sharing onLikeClicked with the video handlers in
 * VideoSupportArticleAdapter. Colors are white and gray tones, with pink for an active like.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.cca.comp.base.listener.SpanTouchListener;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.media.video.view.ItemVerticalPageVideoView;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.NumberFormatter;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.mvp.ui.fragment.PreviewImageView;

import java.util.Objects;

/**
 * Desc: TikTok风格内容列表适配器<br/>
 */
public class TikTokArticleAdapter extends VideoSupportArticleAdapter {

    /**
     * Each item type maps to its own layout, so a reused holder keeps the same view set for its
     * type; types other than 1 to 3 are not registered here, and convert binds nothing extra for
     * them.
     */
    public TikTokArticleAdapter(Activity activity, int articleSourceType) {
        super(activity, articleSourceType);

        addItemType(1, R.layout.community_layout_tiktok_text_detail);
        addItemType(2, R.layout.community_layout_tiktok_pic_detail);
        addItemType(3, R.layout.community_layout_tiktok_video_detail);
    }

    @Override
    protected boolean isCollapsible() {
        return true;
    }

    @Override
    protected boolean shouldCopyOnLongClick() {
        return false;
    }

    /**
     * Returns a color resource id, not a resolved color; the like colors below are the same kind
     * and are resolved through ResourceUtils.getColor where used.
     */
    @Override
    protected int getAccentColor() {
        return R.color.base_main_white;
    }

    /**
     * Switches the bottom area between two constraint setups. With isTranslate false (text items),
     * the nickname sits on the parent bottom and translateSupportLayout stretches from back_iv
     * down to the nickname with 70dp top and 103dp bottom margins. With true (picture and video
     * items), the translate layout wraps its content above a parent-bottom anchor with a 25dp
     * bottom margin, and the nickname sits right above it. Each attribute is set in both modes
     * because picture and video binds call this with false in bindContent and then with true.
     */
    private void adjustBottomLayout(BaseViewHolder helper, boolean isTranslate) {
        TextView nickNameTv = helper.getView(R.id.nickname_tv);
        ConstraintLayout.LayoutParams nicknameParams = (ConstraintLayout.LayoutParams) nickNameTv.getLayoutParams();

        // Only one of bottomToTop and bottomToBottom stays set, so the two anchors never conflict.
        nicknameParams.bottomToTop = isTranslate ? R.id.translateSupportLayout : ConstraintLayout.LayoutParams.UNSET;
        nicknameParams.bottomToBottom = isTranslate ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;

        nickNameTv.setLayoutParams(nicknameParams);

        View layout = helper.getView(R.id.translateSupportLayout);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // MATCH_CONSTRAINT (zero height) needs both vertical constraints, which the false branch
        // supplies via back_iv and the nickname.
        layoutParams.height = isTranslate ? ConstraintLayout.LayoutParams.WRAP_CONTENT : ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        layoutParams.topToBottom = isTranslate ? ConstraintLayout.LayoutParams.UNSET : R.id.back_iv;
        layoutParams.bottomToBottom = !isTranslate ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToTop = !isTranslate ? nickNameTv.getId() : ConstraintLayout.LayoutParams.UNSET;
        // 调整翻译栏位置
        layoutParams.topMargin = DensityUtils.dpToPx(BaseApplication.getAppContext(), isTranslate ? 0 : 70);
        layoutParams.bottomMargin = DensityUtils.dpToPx(BaseApplication.getAppContext(), isTranslate ? 25 : 103);
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Order matters for types 2 and 3: bindContent resets the bottom area to non-translate mode,
     * and the detail binder must run after it to switch it back.
     */
    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        super.convert(helper, item);

        switch (item.getType()) {
            case 1:
                bindContent(helper, item);
                break;
            case 2:
                bindContent(helper, item);
                bindPictureDetail(helper, item);
                break;
            case 3:
                bindContent(helper, item);
                bindVideoDetail(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Liked count is pink and unliked count is white, with the same colors for every position.
     */
    @Override
    public int getLikeColorActive(int position) {
        return R.color.base_pink_ff5e8a;
    }

    @Override
    public int getLikeColorInactive(int position) {
        return R.color.base_main_white;
    }

    @Override
    protected void bindArticle(BaseViewHolder helper, Article item) {
        super.bindArticle(helper, item);
        
        // The like count stays visible at all times, while like_tv is shown only for liked items;
        // for unliked ones bindLikeButton shows the guide animation instead. The count color here
        // follows item.isLike, whereas onLikeClicked uses the checkbox state.
        helper.setVisible(R.id.like_num_tv, true)
                .setVisible(R.id.like_tv, item.isLike())
                .setText(R.id.like_num_tv, NumberFormatter.format(item.getStatis().getTotalLikes()))
                .setTextColor(R.id.like_num_tv, ResourceUtils.getColor(BaseApplication.getAppContext(),
                        item.isLike() ? getLikeColorActive(helper.getAdapterPosition()) : getLikeColorInactive(helper.getAdapterPosition())))
                .setText(R.id.like_tv, "")
                .setGone(R.id.more_iv, true);

        bindFollowState(helper, item);
    }

    /**
     * The checkbox is enabled only while the item is unliked, so a liked item cannot be toggled
     * back from this screen. For unliked items, the guide wiring is posted to the guide view
     * rather than run inline, so it runs on the main thread after this bind returns.
     */
    @Override
    protected void bindLikeButton(BaseViewHolder helper, Article item) {
        super.bindLikeButton(helper, item);

        LottieAnimationView guideView = helper.getView(R.id.like_guide_view);
        CheckBox likeCheckBox = helper.getView(R.id.like_tv);
        likeCheckBox.setEnabled(!item.isLike());

        if (item.isLike()) {
            guideView.clearAnimation();
            guideView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.VISIBLE);
            guideView.post(new LikeGuideRunnable(this, likeCheckBox, guideView, helper, item));
        }
    }

    /**
     * Prefers the owner's name from the local user repository, looked up by the owner id as a
     * string, and falls back to the nickname stored on the article. For example, owner 42 with no
     * stored user shows "@" plus ownerNickname. Up to 20 lines are allowed.
     */
    @Override
    protected void bindNickname(BaseViewHolder helper, Article item) {
        super.bindNickname(helper, item);

        TextView nickNameTv = helper.getView(R.id.nickname_tv);
        final User user = AppDatabase.getUserRepo().findUserById(String.valueOf(item.getOwner()));
        if (Objects.nonNull(user)) {
            nickNameTv.setText("@" + user.getName());
        } else {
            nickNameTv.setText("@" + item.getOwnerNickname());
        }
        nickNameTv.setMaxLines(20);
    }

    @Override
    protected void bindForwardButton(BaseViewHolder helper, Article item) {
        super.bindForwardButton(helper, item);

        // The forward view's visibility is driven directly by item.isVerified.
        helper.setGone(R.id.forward_tv, item.isVerified());
    }

    /**
     * Runs for every item type, so it first puts the bottom area in non-translate mode; picture
     * and video binds override that afterwards. The nickname's bottom margin is 14dp when the
     * content text is visible and 25dp otherwise, and the content is capped at 3 lines in light
     * gray.
     */
    @Override
    protected void bindContent(BaseViewHolder helper, Article item) {
        super.bindContent(helper, item);
        adjustBottomLayout(helper, false);

        TextView contentTv = helper.getView(R.id.content_tv);
        TextView nickNameTv = helper.getView(R.id.nickname_tv);
        if (nickNameTv.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams nicknameParams = (ConstraintLayout.LayoutParams) nickNameTv.getLayoutParams();
            nicknameParams.bottomMargin = DensityUtils.dpToPx(BaseApplication.getAppContext(), contentTv.getVisibility() == View.VISIBLE ? 14 : 25);
            nickNameTv.setLayoutParams(nicknameParams);
        }
        contentTv.setMaxLines(3);
        contentTv.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_gray_d8d8d8));
        TextView translateTv = helper.getView(R.id.translation_tv);
        // getView returns null when the layout has no such id, so the translation text and button
        // are styled only where present.
        if (translateTv != null) {
            translateTv.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_gray_bcbcbc));
        }
        Button translateBtn = helper.getView(R.id.translate_btn);
        if (translateBtn != null) {
            translateBtn.setTextColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_gray_bcbcbc));
            Drawable translateArrow = ResourceUtils.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_translate_arrow_dark);
            translateBtn.setCompoundDrawablesWithIntrinsicBounds(translateArrow, null, null, null);
        }
    }

    /**
     * Items without topics keep the base binding. With topics, the movement method is removed and
     * SpanTouchListener handles touches on the content, so span taps go through that listener
     * instead.
     */
    @Override
    protected void bindTopics(BaseViewHolder helper, Article item) {
        super.bindTopics(helper, item);
        if (item.getTopics() == null || item.getTopics().isEmpty()) {
            return;
        }

        TextView contentTv = helper.getView(R.id.content_tv);
        contentTv.setMovementMethod(null);
        contentTv.setOnTouchListener(new SpanTouchListener());
    }

    /**
     * The visibility flag for the quick-follow icon is true only for another user's article whose
     * owner is missing from the local repository or is neither a friend nor followed; an own
     * article always gets false. Its taps are registered as a child click through
     * addOnClickListener, so the adapter's child-click listener receives them.
     */
    private void bindFollowState(BaseViewHolder helper, Article item) {
        final User user = AppDatabase.getUserRepo().findUserById(String.valueOf(item.getOwner()));
        helper.setGone(R.id.follow_state_iv, !isOwnArticle(item) && (Objects.isNull(user) || (!user.isFriend() && !user.isFollow())))
                .setImageResource(R.id.follow_state_iv, R.drawable.ic_quick_follow)
                .addOnClickListener(R.id.follow_state_iv);

    }

    /**
     * Wires the picture preview: images come from the item's extra data, a double tap likes the
     * item, a long press goes to previewListener, and zooming toggles the personal info layout. It
     * ends by switching the bottom area to translate mode.
     */
    private void bindPictureDetail(BaseViewHolder helper, Article item) {
        // 初始化图片预览View
        PreviewImageView imageView = helper.getView(R.id.preview_view);
        imageView.setMomentImages(item.getExtra().getImages());
        imageView.setOnDoubleClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // do nothing
            }

            @Override
            public void onDoubleClick(View v) {
                // The checked state is read before being forced true, so only the first double tap
                // calls onLikeClicked. On an unliked item, the first double tap likes and forwards
                // the click; a second one only forwards the click.
                boolean isLike = ((CheckBox) helper.getView(R.id.like_tv)).isChecked();

                helper.setChecked(R.id.like_tv, true);

                if (!isLike) {
                    // 双击触发喜欢动作
                    onLikeClicked(helper, item, v);
                }

                if (Objects.nonNull(itemClickListener)) {
                    // 双击触发点击动作
                    itemClickListener.onItemClick(v, item, helper.getAdapterPosition());
                }

            }
        });

        imageView.setOnLongClickImageListener(new PreviewImageView.OnLongClickImageListener() {
            @Override
            public void onImageLongClick(@Nullable Object data) {
                if (previewListener != null) {
                    previewListener.onImageLongClick(item);
                }
            }
        });

        imageView.setOnScaleStateChangeListener(new PhotoView.ScaleStateListener() {
            @Override
            public void onScaleStateChanged(boolean scaled) {
                // The personal info layout's visibility is tied to the inverse of the zoom state,
                // so it changes whenever zoom starts or ends.
                helper.setGone(R.id.personal_info_layout, !scaled);
            }
        });

        adjustBottomLayout(helper, true);
    }

    /**
     * The item's extra data is serialized to JSON for the video view; then the bottom area goes to
     * translate mode and the shared video listeners from the base class are attached.
     */
    private void bindVideoDetail(BaseViewHolder helper, Article item) {
        ItemVerticalPageVideoView videoView = helper.getView(R.id.video_view);
        videoView.setData(JsonUtil.toJson(item.getExtra()));

        adjustBottomLayout(helper, true);
        bindVideoListeners(helper, item, videoView);
    }

    /**
     * After the base like handling, like_tv's visibility follows item.isLike and the count is
     * reformatted from the item's statistics. The count color comes from the checkbox state
     * instead of item.isLike. The guide click and both double-tap handlers check the box before
     * calling, so for them the count turns pink.
     */
    @Override
    protected void onLikeClicked(BaseViewHolder helper, Article item, View view) {
        super.onLikeClicked(helper, item, view);

        BaseViewHolder viewHolder = helper.setVisible(R.id.like_tv, item.isLike())
                .setText(R.id.like_num_tv, NumberFormatter.format(item.getStatis().getTotalLikes()));

        boolean isLike = ((CheckBox) helper.getView(R.id.like_tv)).isChecked();

        viewHolder.setTextColor(R.id.like_num_tv, ResourceUtils.getColor(BaseApplication.getAppContext(),
                isLike ? getLikeColorActive(helper.getAdapterPosition()) : getLikeColorInactive(helper.getAdapterPosition())))
                .setText(R.id.like_tv, "");
    }

}
