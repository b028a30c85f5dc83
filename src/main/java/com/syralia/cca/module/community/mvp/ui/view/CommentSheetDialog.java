/*
 * A bottom sheet that shows one article's header above a paged comment list, with an input bar for
 * new comments and replies. The constructor inflates the layout, wires the views, takes the
 * activity-scoped ArticleListViewModel and sizes the sheet; each onStart binds the article and
 * starts a comment load. Comment data reaches the list only through observeComments, which keeps a
 * single LiveData observer at a time. Sends and likes go to CommentSheetPresenter. Callback2
 * methods and database change notifications for the article and comment URIs update the count or
 * reload the list. replyComment and pendingSend carry a send through to the next reload.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.CommunityMessageType;
import com.syralia.cca.comp.database.constants.Gender;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.g.KeyboardListener;
import com.syralia.cca.module.base.lifecycle.NotificationAvailabilityObserver;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.TranslateSupportLayout;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.contract.Callback2;
import com.syralia.cca.module.community.feature.presenter.CommentSheetPresenter;
import com.syralia.cca.module.community.util.ArticleMenus;
import com.syralia.cca.module.community.mvp.ui.adapter.BottomSheetCommentAdapter;
import com.syralia.cca.module.community.mvvm.viewmodel.ArticleListViewModel;
import com.syralia.cca.module.moment.bean.communitymsg.CommunityMessageContent;
import com.syralia.cca.module.moment.components.InputTextView;
import com.syralia.cca.module.moment.components.decorator.MomentInputTextViewDecorator;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

import java.util.List;

public class CommentSheetDialog extends BottomSheetDialog implements Callback2, KeyboardListener, DatabaseChangedObserver.OnChangeListener {

    CommentSheetPresenter presenter;

    private View rootView;
    private RelativeLayout rootLayout;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView createdView;
    private ImageView closeView;
    private ImageView sexView;
    private SimpleDataListComponentView commentListView;

    private TextView contentView;
    private TextView commentCountView;

    private Article article;
    private InputTextView inputView;
    private View headView;

    private View noCommentHeadView;

    private BottomMenuDialog menuDialog;
    /**
     * The target of the next send. It is set from a tapped comment or from the community message
     * when the sheet is shown. While it is non-null, sends go to replyComment instead of
     * sendComment. It is cleared only after the following reload in onItemDeleted.
     */
    private ArticleComment replyComment;
    BottomSheetBehavior behavior;
    private BottomSheetCommentAdapter adapter;
    private CommunityMessage communityMessage;
    private MomentInputTextViewDecorator inputDecorator;
    View fakeBottomView;
    private boolean autoLoad = true;
    /**
     * The count shown in the header. It starts at 0, onRefresh adds one, and onTabChanged
     * overwrites it. The empty-list header shows 0 whatever this holds.
     */
    private int commentCount = 0;
    /**
     * Becomes true on the first LOAD_MORE_END. From then on, every success result either ends or
     * disables paging, so load-more is not turned back on.
     */
    private boolean hasLoadedMoreEnd = false;
    /**
     * Set by either send path so that the next reload scrolls to the top, where the new comment
     * is. It is reset in onItemDeleted.
     */
    private boolean pendingSend = false;

    private static final String TAG = "CommentSheetDialog";
    protected FragmentActivity activity;
    protected ArticleListViewModel viewModel;
    /**
     * The current comment source and its observer, kept as a pair so that observeComments can
     * detach the old observer before it attaches a new one.
     */
    private LiveData<Resource<List<ArticleComment>>> commentsLiveData;
    private Observer<Resource<List<ArticleComment>>> commentsObserver;

    public CommentSheetDialog(@NonNull FragmentActivity activity, int theme, Article article) {
        super(activity, theme);
        this.activity = activity;
        this.article = article;
        rootView = View.inflate(getContext(), R.layout.community_real_comment_bottomsheet_layout, null);
        setContentView(rootView);
        initViews();
        initViewModel();
        // The behavior is looked up on the framework's design_bottom_sheet container, which holds
        // the content only after setContentView has run.
        behavior = BottomSheetBehavior.from((View) getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setSkipCollapsed(true);
        behavior.setHideable(true);
        // Layout height and peek height are both set to two thirds of the screen. A 1920 px screen
        // gives 1280 px. With skipCollapsed, the sheet opens straight to that height.
        int height = DensityUtils.getScreenHeight(this.activity) * 2/3;
        rootLayout.getLayoutParams().height = height;
        behavior.setPeekHeight(height);
        presenter = new CommentSheetPresenter(this);
        ((View) rootView.getParent()).setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        // When the sheet is opened from a community message, the reply target is rebuilt from that
        // message so the next send replies to it. A comment-on-article message targets the comment
        // and clears the hint. A reply message targets the reply and shows the sender's nickname
        // as the hint. Other types, or no message, leave a plain new-comment input.
        setOnShowListener(dialog -> {
            if (communityMessage == null) {
                return;
            }

            switch (communityMessage.getType()) {
                case CommunityMessageType.TYPE_COMMENT_ARTICLE:
                    CommunityMessageContent.CommentArticle commentArticle = JsonUtil.fromJson(communityMessage.getContent(), CommunityMessageContent.CommentArticle.class);
                    replyComment = new ArticleComment();
                    replyComment.setOwnerNickname(communityMessage.getFrom_user_nick_name());
                    replyComment.setOwner(communityMessage.getFrom_user_id());
                    replyComment.setId(commentArticle.getComment().getId());
                    replyComment.setArticleId(this.article.getId());
                    inputView.showKeyboard();
                    inputView.setHint("", false);
                    break;
                case CommunityMessageType.TYPE_REPLY_COMMENT:
                    CommunityMessageContent.ReplyComment comment = JsonUtil.fromJson(communityMessage.getContent(), CommunityMessageContent.ReplyComment.class);
                    replyComment = new ArticleComment();
                    replyComment.setOwnerNickname(communityMessage.getFrom_user_nick_name());
                    replyComment.setOwner(communityMessage.getFrom_user_id());
                    replyComment.setId(comment.getCommentReply().getId());
                    replyComment.setArticleId(this.article.getId());
                    inputView.showKeyboard();
                    inputView.setHint(replyComment.getOwnerNickname(), true);
                    break;
                default:
            }
        });
    }

    /**
     * Users stored locally as assistants open the assistant detail screen. Anyone else, including
     * users not found locally, opens the normal profile.
     */
    private void openUserProfile(String userId) {
        User user = DatabaseManager.getUserDao().getUser(userId);
        if (user != null && user.isAssistant()) {
            RouteNavigator.openAssistantDetail(userId);
        } else {
            RouteNavigator.onUserSelected(userId);
        }
    }

    /**
     * With null or empty data, the no-comment header is inserted at index 1, below the article
     * header added first in initViews, and the count shows 0. Otherwise that header is removed and
     * the count shows commentCount rather than the list size.
     */
    private void updateCommentHeader(List<ArticleComment> data, boolean observeAgain) {
        if (data == null || data.size() <= 0) {
            adapter.setHeaderView(noCommentHeadView, 1);
            commentCountView.setText(String.format(ResourceUtils.getString(activity, R.string.how_many_comments), 0));
        } else {
            commentListView.setVisibility(View.VISIBLE);
            adapter.removeHeaderView(noCommentHeadView);
            commentCountView.setText(String.format(ResourceUtils.getString(activity, R.string.how_many_comments), commentCount));
        }
    }

    /**
     * Runs on every onStart. It fills the header and then starts both the article detail load and
     * the comment load. The nickname prefers the locally stored user's name and falls back to the
     * name saved on the article.
     */
    private void bindArticle() {
        if (article == null) {
            return;
        }
        ImageLoader.loadImage(BaseApplication.getAppContext(), article.getOwnerAvatar(), R.drawable.default_avatar, avatarView);
        User user = DatabaseManager.getUserDao().getUser(String.valueOf(article.getOwner()));

        if (user != null) {
            nicknameView.setText(user.getName());
        } else {
            nicknameView.setText(article.getOwnerNickname());
        }

        createdView.setText(TimeFormatUtil.formatPublishTimeLegacy(activity, this.article.getCreated()));
        String content = article.getContent();

        if (content != null && content.length() > 0) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(article.getContent());
        } else {
            contentView.setVisibility(View.GONE);
        }

        presenter.loadArticleDetail(article.getId());

        LiveData<Resource<List<ArticleComment>>> liveData = viewModel.loadComments(article.getId());
        observeComments(liveData, false);
    }

    /**
     * The ViewModel is scoped to the host activity, so it is shared with that activity and
     * outlives this dialog.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(activity).get(ArticleListViewModel.class);
        viewModel.loadData("");
    }

    /**
     * Translation is offered only when the article's owner differs from the current user. This
     * runs at setup and again whenever the stored article row changes.
     */
    private void bindTranslation() {
        TranslateSupportLayout translateSupportLayout = (TranslateSupportLayout) headView.findViewById(R.id.translateSupportLayout);

        if (translateSupportLayout != null) {
            translateSupportLayout.setMessageId(article.getId());
            translateSupportLayout.setSourceText(article.getContent());
            translateSupportLayout.setAvailable(article.getOwner() != Long.valueOf(AppPreferences.getInstance().getCurrentUserId()).longValue());
            translateSupportLayout.updateTranslateVisibility();
            translateSupportLayout.setTranslateResult(article.getTranslation());
        }
    }

    /**
     * Reads article directly for the click handlers, the gender icon and the translation. The
     * constructor therefore needs a non-null article, even though bindArticle checks for null.
     */
    private void initViews() {
        rootLayout = rootView.findViewById(R.id.root_layout);
        avatarView = rootView.findViewById(R.id.top_avatar_iv);
        nicknameView = rootView.findViewById(R.id.top_nickname_tv);
        createdView = rootView.findViewById(R.id.top_created_tv);
        closeView = rootView.findViewById(R.id.top_cross_iv);
        sexView = rootView.findViewById(R.id.top_sex_iv);
        fakeBottomView = rootView.findViewById(R.id.fakeBottomView);

        avatarView.setOnClickListener(v -> {
            openUserProfile(String.valueOf(article.getOwner()));
        });
        nicknameView.setOnClickListener(v -> {
            openUserProfile(String.valueOf(article.getOwner()));
        });

        inputView = rootView.findViewById(R.id.inputTextView);
        commentListView = rootView.findViewById(R.id.dataComponentView);
        closeView.setOnClickListener(v -> {
            CommentSheetDialog.this.dismiss();
        });

        adapter = new BottomSheetCommentAdapter(activity);
        View nullView = LayoutInflater.from(activity).inflate(R.layout.base_no_data_list_layout, null);
        View errorView = LayoutInflater.from(activity).inflate(R.layout.base_no_network_layout, null);
        TextView retryView = errorView.findViewById(R.id.tv_try_again);
        // Retry on the failed view repeats the comment load and swaps in the new LiveData.
        retryView.setOnClickListener(v -> {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ClickRetry");
            LiveData<Resource<List<ArticleComment>>> liveData = viewModel.loadComments(article.getId());
            observeComments(liveData, false);
        });

        // Load-more calls loadComments for the same article again. Each call's LiveData replaces
        // the previous observer.
        commentListView.withAdapter(adapter)
                .withEmptyView(nullView)
                .withFailedView(errorView)
                .withLoadMoreListener(() -> {
                    LiveData<Resource<List<ArticleComment>>> liveData = viewModel.loadComments(article.getId());
                    observeComments(liveData, false);
                }).init();

        headView = View.inflate(getContext(), R.layout.community_bottom_sheet_list_headview, null);
        noCommentHeadView = View.inflate(getContext(), R.layout.community_no_comment_head, null);
        contentView = headView.findViewById(R.id.content_tv);
        commentCountView = headView.findViewById(R.id.comment_count_tv);
        adapter.addHeaderView(headView);
        inputView.setQuickReplyVisible(true);
        // Long-pressing your own comment consumes the event without showing a menu. For other
        // comments, the menu's report action opens the report screen with the comment id.
        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            ArticleComment article = (ArticleComment) adapter.getItem(position);

            if (article.isMine(AppPreferences.getInstance().getCurrentUserId())) {
                return true;
            }

            ArticleMenus.showCommentMenu(menuDialog, activity, article, (article1) -> {
                RouteNavigator.openReport(6, String.valueOf(article1.getId()));
            });

            return true;
        });
        // Ignored when the adapter reports that a reply tap was already handled. The like checkbox
        // goes through a debounced animation, and LikeAnimatorListener sends the like or unlike
        // when it ends. Tapping the content of someone else's comment makes it the reply target
        // and opens the keyboard.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (this.adapter.getReplyClicked()) {
                return;
            }

            if (view.getId() == R.id.like_cb) {
                CheckBox cb = (CheckBox) view;
                ArticleComment comment = (ArticleComment) this.adapter.getData().get(position);
                LikeAnimationUtils.debounceClick(cb, new LikeAnimatorListener(CommentSheetDialog.this, cb, comment));
            } else if (view.getId() == R.id.content_tv) {
                ArticleComment comment = (ArticleComment) this.adapter.getData().get(position);

                if (comment != null && !AppPreferences.getInstance().getCurrentUserId().equals(String.valueOf(comment.getOwner()))) {
                    replyComment = comment;
                    inputView.showKeyboard();
                    inputView.setHint(replyComment.getOwnerNickname(), true);
                }
            }
        });
        // fakeBottomView is hidden while the emoji panel is visible and shown again when the panel
        // closes.
        inputView.setEmojiSwitchClickListener(visible -> {
            fakeBottomView.setVisibility(visible ? View.GONE : View.VISIBLE);
        });
        // Empty text is dropped. A reply resets the hint, but replyComment stays set until the
        // reload in onItemDeleted decides whether to scroll.
        inputView.setOnSendListener((text, pictures, atUsers) -> {
            if (adapter == null || article == null || TextUtils.isEmpty(text)) {
                return;
            }

            pendingSend = true;

            if (replyComment != null) {
                presenter.replyComment(replyComment, text);
                inputView.setHint("", false);
            } else {
                presenter.sendComment(article.getId(), text);
            }

            inputView.hideKeyboard();
        });

        // Works like the send listener, with an added fast-click guard against double submission
        // and an analytics event.
        inputView.setQuickReplyListener(new InputTextView.QuickReplyListener() {
            @Override
            public void onQuickReply(String text) {
                if (adapter == null || article == null || TextUtils.isEmpty(text) || ClickUtils.isFastClick()) {
                    return;
                }

                pendingSend = true;

                if (replyComment != null) {
                    presenter.replyComment(replyComment, text);
                    inputView.setHint("", false);
                } else {
                    presenter.sendComment(article.getId(), text);
                }

                inputView.hideKeyboard();

                UmengAnalytics.trackEvent(activity, "Wow_QuickComment");
            }
        });
        if (article.getGender() == Gender.MALE) {
            sexView.setImageResource(R.drawable.ic_onlookers_details_page_man);
        } else if (article.getGender() == Gender.FEMALE) {
            sexView.setImageResource(R.drawable.ic_onlookers_details_page_woman);
        } else {
            sexView.setImageResource(R.drawable.ic_onlookers_details_page_male);
        }

        inputDecorator = new MomentInputTextViewDecorator(activity);
        inputDecorator.setComponent(inputView);
        commentCountView.setText(String.format(ResourceUtils.getString(activity, R.string.how_many_comments), commentCount));
        // The keyboard is hidden 300 ms after dismissal, through the activity, once the dialog
        // window is gone.
        setOnDismissListener(dialog -> {
            Handler handler = new Handler();
            handler.postDelayed(() -> KeyboardUtil.hideKeyboard(activity), 300L);
        });
        bindTranslation();
        // Both registrations follow the activity's lifecycle rather than the dialog's, so change
        // callbacks keep arriving after a dismiss while the activity lives.
        DatabaseChangedObserver.newInstance(BaseApplication.getAppContext()).register(DatabaseProviders.ArticleProvider.ARTICLE_URI, activity.getLifecycle(), this);
        DatabaseChangedObserver.newInstance(BaseApplication.getAppContext()).register(DatabaseProviders.ArticleCommentProvider.ARTICLE_COMMENT_URI, activity.getLifecycle(), this);
    }

    /**
     * Applies only when the focused view is an EditText. The event point is checked against
     * inputView's window bounds with strict comparisons, so the edges count as outside. Example:
     * an input at (0,1500) sized 1080x150 spans y 1500–1650, so a touch at y=1400 returns true.
     */
    private boolean isTouchOutsideInput(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            inputView.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + inputView.getHeight();
            int right = left + inputView.getWidth();

            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }

        return false;
    }

    public void setCommunityMessage(CommunityMessage communityMessage) {
        this.communityMessage = communityMessage;
    }

    /**
     * Detaches the previous observer so that only the latest load drives the list. The new
     * observer is bound to the activity's lifecycle.
     */
    protected void observeComments(LiveData<Resource<List<ArticleComment>>> liveData, boolean refresh) {
        if (commentsLiveData != null) {
            commentsLiveData.removeObserver(commentsObserver);
        }
        commentsLiveData = liveData;
        commentsObserver = resource -> {
            if (adapter == null) {
                return;
            }

            // The value 3 is a threshold on item count. After the end is reached, 5 items get the
            // load-more-end footer, while 2 items have load-more disabled entirely. ERROR marks
            // the list failed and shows the empty header only when no items are present.
            switch (resource.status) {
                case FIRST_SUCCESS:
                case SUCCESS:
                    commentListView.setJustData(resource.data);

                    if (refresh) {
                        commentListView.scrollToTop();
                    }

                    if (hasLoadedMoreEnd) {
                        if (resource.data != null && resource.data.size() > 3) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                    }

                    updateCommentHeader(resource.data, refresh);
                    break;
                case LOAD_MORE_END:
                    hasLoadedMoreEnd = true;
                    List<ArticleComment> datas = adapter.getData();

                    if (datas != null && datas.size() == 0) {
                        updateCommentHeader(datas, refresh);
                    } else if (datas != null && datas.size() > 3) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(false);
                    }

                    break;
                case ERROR:
                    commentListView.setJustLoadFailed();
                    datas = adapter.getData();

                    if (datas != null && datas.size() == 0) {
                        updateCommentHeader(datas, refresh);
                    }
                    break;
                case LOAD_MORE_COMPLETE:
                    datas = adapter.getData();

                    if (datas != null && datas.size() > 3) {
                        commentListView.setJustLoadComplete();
                    } else {
                        adapter.setEnableLoadMore(false);
                    }

                    break;
                default:
                    break;
            }
        };
        liveData.observe(activity, commentsObserver);
    }

    /**
     * True only when a current user id is set and equals the article owner's id. A null article or
     * an empty id gives false.
     */
    @Override
    public boolean canLoadMore() {
        if (article == null) {
            return false;
        }

        long articleOwner = article.getOwner();
        String currentUserId = AppPreferences.getInstance().getCurrentUserId();

        if (!TextUtils.isEmpty(currentUserId) && Long.parseLong(currentUserId) == articleOwner) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        commentCount += 1;
        commentCountView.setText(String.format(ResourceUtils.getString(activity, R.string.how_many_comments), commentCount));
        NotificationAvailabilityObserver.checkComments();
    }

    /**
     * Keyboard heights under 500 px are ignored. The input slides back from its raised position
     * over 20 ms. Example: an 800 px keyboard with a 60 px status bar animates from -740 to 0; on
     * rotation, from -800.
     */
    @Override
    public void onKeyboardClosed(int keyboardHeight, boolean rotateScreen) {
        if (keyboardHeight < 500) {
            return;
        }
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        int offset = rotateScreen ? 0 : statusBarHeight;
        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(inputView, "translationY", -keyboardHeight + offset, 0);
        animator.setDuration(20);
        animator.start();
    }

    /**
     * Reloads comments through loadMoreComments. The list scrolls to the top only if a reply or
     * send was pending. Both flags are then cleared, so a later reload does not scroll.
     */
    @Override
    public void onItemDeleted(long articleId) {
        LiveData<Resource<List<ArticleComment>>> liveData = viewModel.loadMoreComments(articleId);
        observeComments(liveData, replyComment != null || pendingSend);
        replyComment = null;
        pendingSend = false;
    }

    /**
     * A press outside the input hides the keyboard. The event is still dispatched as normal.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideInput(v, ev)) {
                inputView.hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses the same 500 px threshold and offset as onKeyboardClosed, in reverse. The input rises
     * above the keyboard, and the emoji panel is closed so the two do not overlap.
     */
    @Override
    public void onKeyboardOpened(int keyboardHeight, boolean rotateScreen) {
        if (keyboardHeight < 500) {
            return;
        }

        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        int offset = rotateScreen ? 0 : statusBarHeight;
        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(inputView, "translationY", 0, -keyboardHeight + offset);
        animator.setDuration(20);
        animator.start();
        inputView.hideEmojiPanel();
    }

    /**
     * The header count is set straight from the position argument.
     */
    @Override
    public void onTabChanged(int position) {
        commentCount = position;
        commentCountView.setText(String.format(ResourceUtils.getString(activity, R.string.how_many_comments), commentCount));
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Binding before super.onStart means each start of the sheet reloads the article detail and
     * the comments.
     */
    @Override
    protected void onStart() {
        bindArticle();
        super.onStart();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * URIs are compared by identity, so only the Uri instances registered in initViews match. An
     * article change rereads the row by its local _id and refreshes only the translation. A
     * comment change reloads the list through onItemDeleted.
     */
    @Override
    public void onDataChanged(Uri uri) {
        if (DatabaseProviders.ArticleProvider.ARTICLE_URI == uri) {
            Article updated = DatabaseManager.getArticleDao().getArticle(article.get_id());

            if (updated != null) {
                this.article = updated;
                bindTranslation();
            }
        } else if (DatabaseProviders.ArticleCommentProvider.ARTICLE_COMMENT_URI == uri) {
            onItemDeleted(article.getId());
        }
    }
}
