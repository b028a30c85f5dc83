/*
 * Binds article rows in a feed list and applies list updates through a diff. Each row shows the
 * author's avatar and frame, gender, nickname, and location or distance. It also shows the content
 * with clickable topic tags and an optional three-line collapse, a translation area, counters, and
 * like, forward, comment and chat buttons. convert hands each item to bindArticle, which calls
 * protected bind steps in a fixed order that subclasses can override one at a time. The source
 * type chosen at construction drives the location text, margins and the back button. A like tap
 * updates the row in place and then forwards to the item-child listener with a header-adjusted
 * position.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.Gender;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.SpannableData;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.DistanceFormatter;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.UriTurnRouter;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.NumberFormatter;
import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.base.view.TranslateSupportLayout;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.view.ArticleCommentListView;
import com.syralia.cca.module.community.mvp.ui.view.EmptyArticleView;
import com.syralia.cca.module.moment.mvp.ui.fragment.PreviewImageView;

import java.util.List;

public abstract class BaseSupportArticleAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    /**
     * Item type values; collapseContent never collapses topic-type articles.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_MEDIA = 2;

    protected PreviewImageView.OnLongClickImageListener previewListener;

    protected ArticleItemClickListener itemClickListener;

    protected ArticleChildEventListener childEventListener;

    /**
     * Feed source fixed at construction: 0 is the default feed, 1 is nearby and 2 is follow, as
     * tested by the three is...Source methods. Any other value matches none of them.
     */
    private int sourceType;

    protected Activity activity;

    /**
     * Read only by the isMode checks, which compare it with 1 to 6. It stays 0 until
     * setDisplayMode is called.
     */
    protected int displayMode;

    public BaseSupportArticleAdapter(Activity activity, int sourceType) {
        // Starts with no data; items arrive through setArticles.
        super(null);
        this.activity = activity;
        this.sourceType = sourceType;
    }

    /**
     * The default feed needs a nonzero distance, and the nearby and follow feeds need a non-empty
     * address. Any other source value never shows the location.
     */
    private boolean shouldShowLocation(Article article) {
        return (isDefaultSource() && article.getDistance() != 0)
                || (isNearbySource() && !TextUtils.isEmpty(article.getAddress()))
                || (isFollowSource() && !TextUtils.isEmpty(article.getAddress()));
    }

    private void collapseContent(BaseViewHolder helper, TextView view, Article article) {
        // Runs only when the subclass allows collapsing; topic-type articles keep their full text.
        if (isCollapsible() && TYPE_TOPIC != article.getType()) {
            // 多行折叠
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so it fires once per bind, after the text
                    // has been laid out and its line count is known.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (view.getLineCount() > 3) {
                        // Cuts at the end of the third line minus two characters to make room for
                        // "...". For example, if the third line ends at index 90, the first 88
                        // characters plus "..." are shown. The index is measured on the displayed
                        // text; if the raw content is shorter than the cut, the text becomes
                        // empty.
                        int lineEndIndex = view.getLayout().getLineEnd(2);
                        String subText = "";
                        if (!TextUtils.isEmpty(article.getContent()) && article.getContent().length() >= lineEndIndex - 2) {
                            subText = article.getContent().subSequence(0, lineEndIndex - 2) + "...";
                        }
                        view.setText(subText);
                        // setText removed the topic tags that were added earlier, so they are
                        // inserted again in front of the shortened text.
                        bindTopics(helper, article);
                    }
                    // Returning false cancels this draw pass, so the view is drawn again with the
                    // shortened text.
                    return false;
                }
            });
        }
    }

    private void bindChatButton(BaseViewHolder helper, Article article) {
        // Only layouts that contain the chat button are touched. The button is shown for articles
        // owned by someone other than the current user.
        if (helper.getView(R.id.chat_iv) != null) {
            helper.setGone(R.id.chat_iv, !AppPreferences.getInstance().getCurrentUserId().equals(String.valueOf(article.getOwner())))
                    .addOnClickListener(R.id.chat_iv);
        }
    }

    private void bindLocation(BaseViewHolder helper, Article article) {
        // The default feed shows the formatted distance; the nearby and follow feeds show the
        // address.
        helper.setGone(R.id.location_tv, shouldShowLocation(article))
                .setText(R.id.location_tv, !isNearbySource() && !isFollowSource() ? DistanceFormatter.format(mContext, article.getDistance()) : article.getAddress());
    }

    private void bindGenderIcon(BaseViewHolder helper, Article article) {
        // This icon is kept when the gender is neither male nor female.
        int sexIconResId = R.drawable.ic_onlookers_details_page_male;
        int gender = article.getGender();
        if (gender == Gender.MALE) {
            sexIconResId = R.drawable.ic_onlookers_details_page_man;
        } else if (gender == Gender.FEMALE) {
            sexIconResId = R.drawable.ic_onlookers_details_page_woman;
        }

        helper.setImageResource(R.id.sex_iv, sexIconResId);
    }

    private void bindTranslation(BaseViewHolder helper, Article article) {
        // 翻译
        TranslateSupportLayout translateSupportLayout = helper.getView(R.id.translateSupportLayout);
        // The message id and source text are set before updateTranslateVisibility runs, and
        // translation is turned off for the current user's own articles.
        if (translateSupportLayout != null) {
            translateSupportLayout.setMessageId(article.getId());
            translateSupportLayout.setSourceText(article.getContent());
            translateSupportLayout.setAvailable(!isOwnArticle(article));
            translateSupportLayout.updateTranslateVisibility();
            translateSupportLayout.setTranslateResult(article.getTranslation());
        }
    }

    /**
     * Colour of the topic tags; subclasses can override it.
     */
    protected int getAccentColor() {
        return R.color.base_blue_00a7ff;
    }

    public boolean isModeOne() {
        return 1 == displayMode;
    }

    public boolean isModeSix() {
        return 6 == displayMode;
    }

    public boolean isModeFour() {
        return 4 == displayMode;
    }

    public boolean isModeFive() {
        return 5 == displayMode;
    }

    public boolean isModeTwo() {
        return 2 == displayMode;
    }

    public boolean isModeThree() {
        return 3 == displayMode;
    }

    protected String getLoadFailText() {
        return ResourceUtils.getString(activity, R.string.load_article_fail);
    }

    protected String getRetryText() {
        return ResourceUtils.getString(activity, R.string.community_click_retry);
    }

    protected boolean useAvatarFrame() {
        return false;
    }

    protected boolean useAvatarFrameFor(Article article) {
        return false;
    }

    public boolean isNearbySource() {
        return 1 == sourceType;
    }

    public boolean isOwnArticle(Article article) {
        // Compares the owner id with the current user id parsed as a long.
        return article.getOwner() == Long.valueOf(AppPreferences.getInstance().getCurrentUserId());
    }

    public boolean isFollowSource() {
        return 2 == sourceType;
    }

    public boolean isDefaultSource() {
        return sourceType == 0;
    }

    public void setArticles(List<Article> articles) {
        // RecyclerView rejects adapter updates while it is computing a layout, so the diff is
        // posted to run afterwards. The adapter must be attached to a RecyclerView before this is
        // called.
        if (getRecyclerView().isComputingLayout()) {
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    setNewDiffData(new ArticleDiffCallback(articles));
                }
            });
            return;
        }
        setNewDiffData(new ArticleDiffCallback(articles));
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setPreviewListener(PreviewImageView.OnLongClickImageListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setItemClickListener(ArticleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChildEventListener(ArticleChildEventListener childEventListener) {
        this.childEventListener = childEventListener;
    }

    /**
     * Copies only the stats, like flag, address and visibility into the existing item, keeping its
     * content and comments, then rebinds that row. position is an index into the data list.
     */
    public void updateItemStats(Article newArticle, int position) {
        getItem(position).setStatis(newArticle.getStatis());
        getItem(position).setLike(newArticle.getLike());
        getItem(position).setAddress(newArticle.getAddress());
        getItem(position).setVisibility(newArticle.getVisibility());
        notifyItemChanged(position);
    }

    public void refreshEmptyView() {
        if (getEmptyView() != null) {
            // Expects the empty view to be a ViewGroup whose first child is an EmptyArticleView;
            // any other first child fails the cast.
            EmptyArticleView emptyArticleView = (EmptyArticleView) ((ViewGroup) getEmptyView()).getChildAt(0);
            if (emptyArticleView != null) {
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                    // 如果没有网络
                    String newWorkFail = ResourceUtils.getString(activity, R.string.community_network_failed);
                    String clickRetry = ResourceUtils.getString(activity, R.string.community_click_retry);
                    // The retry text is passed both at the end of the full message and on its own.
                    emptyArticleView.setRetryText(newWorkFail + clickRetry, clickRetry);
                } else {
                    // 如果有网络
                    emptyArticleView.setRetryText(getLoadFailText(), getRetryText());
                }
            }
        }
    }

    protected void onLikeClicked(BaseViewHolder helper, Article article, View clickView) {
        // Runs after the like checkbox has toggled, so isChecked gives the new state. The count
        // moves by one either way; for example, 9 becomes 10 on a like.
        boolean isLike = ((CheckBox) helper.getView(R.id.like_tv)).isChecked();
        int inc = isLike ? 1 : -1;
        int likeNum = article.getStatis().getTotalLikes() + inc;
        article.getStatis().setTotalLikes(likeNum);
        article.setLike(isLike);
        helper.setText(R.id.like_tv, NumberFormatter.format(likeNum));
        // 设置点赞的状态
        helper.setTextColor(R.id.like_tv, ResourceUtils.getColor(BaseApplication.getAppContext(), isLike ?
                getLikeColorActive(helper.getAdapterPosition()) : getLikeColorInactive(helper.getAdapterPosition())));
        // The new count is also kept as a tag on the like view.
        helper.setTag(R.id.like_tv, likeNum);
        // Subtracting the header count gives the listener an index into the data list rather than
        // an adapter position.
        getOnItemChildClickListener().onItemChildClick(BaseSupportArticleAdapter.this, clickView, helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, Article article) {
        bindArticle(helper, article);
    }

    protected void bindAvatar(BaseViewHolder helper, Article article) {
        CompletableAvatarView avatarIv = helper.getView(R.id.avatar_iv);

        String uid = String.valueOf(article.getOwner());
        User user = DatabaseManager.getInstance().getUser(uid);
        // Frame priority: the article's own frame if it is nonzero, then the locally stored user's
        // frame, and otherwise -1. The frame is passed only when useAvatarFrame returns true.
        long avatarFrame = -1;
        if (article.getAvatarFrame() != 0) {
            avatarFrame = article.getAvatarFrame();
        } else if (user != null) {
            avatarFrame = user.getAvatarFrame();
        }

        avatarIv.setSecret(useAvatarFrameFor(article)).setAvatarAndFrame(article.getOwnerAvatar(), useAvatarFrame() ? avatarFrame : -1);
        avatarIv.setOnClickListener(v -> {
            // Rapid repeat taps are ignored before the analytics event is logged and the route is
            // opened.
            if (ClickUtils.isFastClick()) {
                return;
            }
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_User_Avatar");
            // Known users are routed by type to the assistant page, the official role page or the
            // profile; unknown users go to the profile.
            if (user != null){
                if (FriendType.isAssistant(user.getType())) {
                    RouteNavigator.openAssistantDetail(uid);
                }else if (FriendType.isOfficial(user.getType())){
                    RouteNavigator.onRoleChanged(uid);
                } else {
                    RouteNavigator.onUserSelected(uid);
                }
            }
            else{
                RouteNavigator.onUserSelected(uid);
            }

        });
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) avatarIv.getLayoutParams();
        // The avatar sits flush left in the nearby feed and 7dp in from the left elsewhere.
        layoutParams.leftMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), isNearbySource() ? 0.0F : 7.0F);
        avatarIv.setLayoutParams(layoutParams);
    }

    protected void bindCommentButton(BaseViewHolder helper, Article article) {
        helper.addOnClickListener(R.id.comment_tv);
    }

    /**
     * Each step is a protected method, so a subclass can override one without rebuilding the whole
     * row. The like colour is chosen per adapter position.
     */
    protected void bindArticle(BaseViewHolder helper, Article article) {
        // 基础属性
        helper.setGone(R.id.back_iv, isNearbySource() || isFollowSource())
                .setText(R.id.created_tv, TimeFormatUtil.formatPublishTimeLegacy(activity, article.getCreated()))
                .setText(R.id.like_tv, NumberFormatter.format(article.getStatis().getTotalLikes()))
                .setText(R.id.comment_tv, NumberFormatter.format(article.getStatis().getTotalComments()))
                .setText(R.id.forward_tv, NumberFormatter.format(article.getStatis().getTotalShares()))
                .setGone(R.id.forward_tv, article.isVerified())
                .setChecked(R.id.like_tv, article.isLike())
                .setTextColor(R.id.like_tv, ResourceUtils.getColor(BaseApplication.getAppContext(), article.isLike() ?
                        getLikeColorActive(helper.getAdapterPosition()) : getLikeColorInactive(helper.getAdapterPosition())))
                .setGone(R.id.divider, isNearbySource())
                .setGone(R.id.more_iv, !AppPreferences.getInstance().getCurrentUserId().equals(String.valueOf(article.getOwner())))
                .addOnClickListener(R.id.back_iv)
                .addOnClickListener(R.id.more_iv)
        ;

        // 头像
        bindAvatar(helper, article);

        bindGenderIcon(helper, article);

        // 昵称
        bindNickname(helper, article);
        bindLocation(helper, article);
        // 文章内容
        bindContent(helper, article);
        // 点赞
        bindLikeButton(helper, article);
        // 转发
        bindForwardButton(helper, article);
        // 评论按钮
        bindCommentButton(helper, article);
        // 聊天按钮
        bindChatButton(helper, article);
    }

    protected void bindLikeButton(BaseViewHolder helper, Article article) {
        // Visibility is forced back on because an earlier like on this recycled row may have
        // hidden the view.
        helper.getView(R.id.like_tv).setVisibility(View.VISIBLE);
        if (helper.getView(R.id.like_guide_view) != null) {
            helper.setVisible(R.id.like_guide_view, false);
            // The guide view, shown after a like, passes its taps on to the like button; it starts
            // hidden on every bind.
            helper.getView(R.id.like_guide_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.getView(R.id.like_tv).performClick();
                }
            });
        }

        // The click listener set just below replaces this one, so onLikeClicked forwards the event
        // to the item-child listener itself.
        helper.addOnClickListener(R.id.like_tv);
        // 重写他的点击事件
        helper.getView(R.id.like_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked(helper, article, v);
                if (helper.getView(R.id.like_guide_view) != null) {
                    // When the layout has a guide view, the guide takes the like button's place
                    // after the tap.
                    v.setVisibility(View.INVISIBLE);
                    helper.setVisible(R.id.like_guide_view, true);
                }

                // The button is disabled after any tap and, on bind, is enabled only while the
                // article is not liked, so a like cannot be withdrawn from this row.
                v.setEnabled(false);
            }
        });

        helper.getView(R.id.like_tv).setEnabled(!article.isLike());
    }

    protected void bindNickname(BaseViewHolder helper, Article article) {
        TextView nickNameTv = helper.getView(R.id.nickname_tv);
        // The locally stored name takes precedence over the nickname carried by the article.
        User user = DatabaseManager.getInstance().getUser(String.valueOf(article.getOwner()));
        if (user != null) {
            nickNameTv.setText(user.getName());
        } else {
            nickNameTv.setText(article.getOwnerNickname());
        }
        nickNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the avatar, the nickname always opens the ordinary profile, whatever the
                // user's type.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                RouteNavigator.onUserSelected(String.valueOf(article.getOwner()));
            }
        });

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) nickNameTv.getLayoutParams();
        // When a location line sits below the name, the bottom constraint is cleared so the name
        // is not tied to the avatar's bottom.
        if (shouldShowLocation(article)) {
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        } else {
            // 居中对准
            lp.bottomToBottom = helper.getView(R.id.avatar_iv).getId();
        }

        nickNameTv.setLayoutParams(lp);
    }

    protected void bindForwardButton(BaseViewHolder helper, Article article) {
        helper.addOnClickListener(R.id.forward_tv);
    }

    protected void bindContent(BaseViewHolder helper, Article article) {
        String content = article.getContent();
        TextView contentTv = helper.getView(R.id.content_tv);
        // The view is hidden only when there is neither text nor any topic, because topic tags
        // alone are still shown.
        if (TextUtils.isEmpty(content) && (article.getTopics() == null || article.getTopics().isEmpty())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
            // 是否需要折叠
            collapseContent(helper, contentTv, article);

            if (shouldCopyOnLongClick()) {
                contentTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        TextCopyUtil.showCopyMenu(activity, v, ResourceUtils.getString(activity, R.string.base_copied));
                        return true;
                    }
                });
            }

            if (contentTv.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentTv.getLayoutParams();
                // The nearby feed adds 16dp above the text; other feeds add none.
                params.topMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), isNearbySource() ? 16.0F : 0.0F);
                contentTv.setLayoutParams(params);
            }
        }
        if (helper.getView(R.id.comment_list_divider) != null) {
            // The divider depends on the text alone, so it stays hidden for articles that have
            // only topics.
            helper.setGone(R.id.comment_list_divider, !TextUtils.isEmpty(content));
        }

        bindTranslation(helper, article);
        // 设置内容
        bindTopics(helper, article);
    }

    protected boolean shouldCopyOnLongClick() {
        return true;
    }

    /**
     * Subclasses decide whether long text is cut to three lines.
     */
    protected abstract boolean isCollapsible();

    protected void bindTopics(BaseViewHolder helper, Article article) {
        TextView contentTv = helper.getView(R.id.content_tv);
        // 设置话题
        if (article.getTopics() != null && !article.getTopics().isEmpty()) {
            // Walking the list backwards and inserting each tag at index 0 keeps the tags in list
            // order: topics A then B end up as A, B and then the content.
            for (int i = article.getTopics().size() - 1; i >= 0; i--) {
                ArticleTopic topic = article.getTopics().get(i);
                // Each tag carries an in-app URI with the topic id, which UriTurnRouter dispatches
                // when the tag is tapped.
                String giveStringUri = String.format("cca://turn/article_topic?id=%d", topic.getId());
                SpannableData topicSpannableData = new SpannableData(String.valueOf(topic.getId()), topic.getContent(), "#", giveStringUri, getAccentColor());
                topicSpannableData.setListener(v -> {
                    // 启动着陆页
                    Uri uri = Uri.parse(giveStringUri);
                    UriTurnRouter.dispatchUri(uri);
                });

                // getEditableText is null unless the TextView holds editable text, and in that
                // case no tags are inserted.
                if (contentTv.getEditableText() != null) {
                    SpannableStringBuilder stringClick = new SpannableStringBuilder().append(topicSpannableData.spannedText()).append(" ");
                    contentTv.getEditableText().insert(0, stringClick);
                }
            }
            // LinkMovementMethod is needed for the clickable tag spans to receive taps.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    protected <V extends ItemStubView, D> V inflateStub(BaseViewHolder helper,
                                                      int viewStubID,
                                                      int inflatedViewID,
                                                      Class<V> itemStubView,
                                                      List<D> itemData,
                                                      Class<D> dataClass) {

        ViewStub viewStub = helper.getView(viewStubID);
        ItemStubView inflatedView;

        // A ViewStub keeps a parent only until it is inflated. The first bind inflates it, and
        // later binds of the recycled holder look up the inflated view by its id.
        if (viewStub.getParent() != null) {
            inflatedView = (ItemStubView) viewStub.inflate();
        } else {
            inflatedView = (ItemStubView) helper.getView(inflatedViewID);
        }

        // Null or empty data hides the stub view. Otherwise a comment list view gets its adapter
        // set up first, and then bindStubView runs before setData.
        if (itemData != null) {

            if (inflatedView instanceof ArticleCommentListView) {
                ((ArticleCommentListView) inflatedView).initAdapter(activity, isNearbySource());
            }

            bindStubView(helper, inflatedView);

            inflatedView.setVisibility((itemData == null || itemData.isEmpty()) ? View.GONE : View.VISIBLE);
            inflatedView.setData(itemData);
        } else {
            inflatedView.setVisibility(View.GONE);
        }
        return (V) inflatedView;
    }

    /**
     * Hook that runs before the stub view receives its data; it does nothing here.
     */
    protected <V extends ItemStubView> void bindStubView(BaseViewHolder helper, V inflatedView) {

    }

    /**
     * The position parameter lets subclasses vary the colour per row; here both methods return the
     * same gray.
     */
    public int getLikeColorActive(int position) {
        return R.color.base_gray_a6afb7;
    }

    public int getLikeColorInactive(int position) {
        return R.color.base_gray_a6afb7;
    }

    /**
     * Returns an adapter position that counts headers. It returns NO_POSITION when there is no
     * RecyclerView or its layout manager is not linear.
     */
    public int getFirstCompletelyVisiblePosition() {
        if (getRecyclerView() != null) {
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public Article getFirstVisibleArticle() {
        int firstPosition = getFirstCompletelyVisiblePosition();
        if (RecyclerView.NO_POSITION != firstPosition) {
            // Example: with one header and the first fully visible row at position 3, the article
            // at data index 2 is returned.
            return getItem(firstPosition - getHeaderLayoutCount());
        } else {
            return null;
        }
    }

    public int getFirstVisiblePosition() {
        if (getRecyclerView() != null) {
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Empty hook that subclasses can use to release what a row holds.
     */
    public void releaseHolder(BaseViewHolder holder) {

    }

    /**
     * Row-level callbacks registered through setItemClickListener and kept in a protected field
     * that subclasses can reach.
     */
    public interface ArticleItemClickListener {
        void onItemClick(View view, Article article, int position);

        void onItemChildClick2(View view, Article article, int position);
    }

    public interface ArticleChildEventListener {
        void onItemChildEvent(View view, Article article, int position, int eventId);
    }

    class ArticleDiffCallback extends BaseQuickDiffCallback<Article> {

        public ArticleDiffCallback(@Nullable List<Article> newList) {
            super(newList);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull Article oldItem, @NonNull Article newItem) {
            // Two articles count as the same item when their ids match.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        protected boolean areContentsTheSame(@NonNull Article oldItem, @NonNull Article newItem) {
            // An empty old content always counts as changed, so such rows are rebound on every
            // diff. Otherwise the content, comments and extra must all match, with the last two
            // compared through their JSON forms.
            return !TextUtils.isEmpty(oldItem.getContent()) && oldItem.getContent().equals(newItem.getContent())
                    && JsonUtil.toJson(oldItem.getComments()).equals(JsonUtil.toJson(newItem.getComments()))
                    && JsonUtil.toJson(oldItem.getExtra()).equals(JsonUtil.toJson(newItem.getExtra()));
        }
    }
}
