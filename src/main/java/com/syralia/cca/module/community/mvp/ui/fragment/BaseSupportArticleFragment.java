/*
 * Drives a swipe-refreshable article list that subclasses complete by supplying the adapter,
 * layout manager, view model class and LiveData sources. onCreateView2 creates the presenter,
 * fills the adapter with cached articles picked by the "FROM" argument, sets up the RecyclerView,
 * and then creates the view model and asks the subclass to load. observeData feeds each LiveData
 * result into the adapter, updates the load-more state and may start the visible video after a
 * delay. Taps on item children lead to like, comment, forward, menu and chat actions. Database
 * change notifications and the lifecycle callbacks either re-observe data or pause and resume
 * auto-play.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.lib.network.util.NetworkStatus;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.decorator.LoadMoreRecyclerViewDecorator;
import com.syralia.cca.module.base.manager.PageRegistrationManager;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.base.util.AnimationUtil;
import com.syralia.cca.module.base.util.ShareHelper;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.CenterMenuDialog;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ShareDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.R2;
import com.syralia.cca.module.community.contract.ArticleContract;
import com.syralia.cca.module.community.feature.presenter.ArticlePresenter;
import com.syralia.cca.module.community.util.ArticleMenus;
import com.syralia.cca.module.community.mvp.ui.adapter.BaseSupportArticleAdapter;
import com.syralia.cca.module.community.mvp.ui.view.EmptyArticleView;
import com.syralia.cca.module.community.mvp.ui.view.decorator.AutoPlayRecyclerViewDecorator;
import com.syralia.cca.module.moment.components.InputTextView;
import com.syralia.cca.module.moment.components.decorator.ScrollListenRecyclerViewDecorator;
import com.syralia.cca.module.moment.mvp.ui.fragment.PreviewImageView;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * A is bounded by BaseSupportArticleAdapter and VM by BaseViewModel; the concrete VM class comes
 * from getViewModelClass. The fragment registers itself as the article view, menu listener,
 * database change listener and refresh listener.
 */
public abstract class BaseSupportArticleFragment<A extends BaseSupportArticleAdapter, VM extends BaseViewModel> extends BaseFragment<ArticlePresenter> implements ArticleContract.ArticleView<ArticlePresenter>, ArticleMenus.ArticleMenuListener , DatabaseChangedObserver.OnChangeListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until onCreateView2 builds it with a ViewModelProvider scoped to this fragment, after
     * initAdapter and setupRecyclerView have already run, so those two must not touch it.
     */
    protected VM viewModel;
    private ShareHelper shareHelper;
    /**
     * Never assigned in this class; each use in observeData is null-checked, so a subclass without
     * paging can leave it null.
     */
    protected LoadMoreRecyclerViewDecorator loadMoreDecorator;
    /**
     * Created in setupRecyclerView only when isAutoPlayEnabled() returns true; otherwise it stays
     * null and every caller checks for that first.
     */
    protected AutoPlayRecyclerViewDecorator autoPlayDecorator;
    protected A adapter;
    /**
     * Passed to ArticleMenus.showMediaMenu when an image in an item is long-pressed.
     */
    private CenterMenuDialog centerMenuDialog;
    protected BottomMenuDialog bottomMenuDialog;

    /**
     * The bound views are used in setupRecyclerView, so binding must be complete before
     * onCreateView2 runs.
     */
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The back-to-top button, handled by onImageButtonClick.
     */
    @BindView(R2.id.imageButton)
    ImageButton mImageButton;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_article_list;
    }

    /**
     * The order matters: initAdapter calls the presenter, setupRecyclerView attaches the adapter,
     * and only then are the view model and subclass data loads started. The page registration made
     * here is undone in onDestroy.
     */
    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new ArticlePresenter(this);
        // The arguments Bundle must be present, as built by createArgs. POSITION defaults to 0 and
        // is the item the list first scrolls to.
        int position = getArguments().getInt("POSITION", 0);
        initAdapter();
        setupRecyclerView(position);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        viewModel.loadData(getViewModelKey());
        initViewModel();
        initData(position);
        shareHelper = ShareHelper.newInstance();
        loadData();
        PageRegistrationManager.register(BaseApplication.getAppContext());
    }

    /**
     * Fills the adapter before any network load, with data chosen by "FROM". For 1 or 3 it uses
     * the single article by ID if ID is nonzero; otherwise a cached page, unless CACHE_TYPE is 8,
     * in which case user articles keyed by TOPIC_ID are used. For 2 it always uses the single
     * article. For 4 or 5 it uses recommended articles. Any other value leaves the adapter
     * unseeded. Example: FROM=3, ID=0, CACHE_TYPE=8 calls loadUserArticles with TOPIC_ID.
     */
    protected void initAdapter() {
        adapter = createAdapter(activity, getArguments().getInt("TYPE"));
        switch (getArguments().getInt("FROM")) {
            case 1:
            case 3:
                if (getArguments().getLong("ID")!=0){
                    // Arrays.asList wraps the one article into a fixed-size list with one element.
                    adapter.setNewData(Arrays.asList(((ArticlePresenter) presenter).getArticle(getArguments().getLong("ID"), getArguments().getInt("CACHE_TYPE"))));
                }else if (getArguments().getInt("CACHE_TYPE")!=8){
                    adapter.setNewData(((ArticlePresenter) presenter).loadArticlePage(getArguments().getInt("DATA_TYPE"),getArguments().getInt("CACHE_TYPE")));
                }else {
                    adapter.setNewData(((ArticlePresenter) presenter).loadUserArticles(getArguments().getLong("TOPIC_ID")));
                }
                break;
            case 2:
                adapter.setNewData(Arrays.asList(((ArticlePresenter) presenter).getArticle(getArguments().getLong("ID"), getArguments().getInt("CACHE_TYPE"))));
                break;
            case 4:
            case 5:
                adapter.setNewData(((ArticlePresenter) presenter).loadRecommendArticles(0, getArguments().getInt("CACHE_TYPE")));
                break;
        }
        // Dispatches on the id of the tapped child view. Any id not matched here goes to the
        // onOtherItemChildClick hook.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Article article = (Article) adapter.getItem(position);
                if (view.getId() == R.id.back_iv) {
                    activity.finish();
                } else if (view.getId() == R.id.comment_tv) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_comment");
                    // A draft has not finished posting, so comment and like are refused with a
                    // toast and no analytics follow-up.
                    if (article.isDraft()) {
                        ToastUtils.show(R.string.posting);
                        return;
                    }
                    onCommentClick(view, position);
                } else if (view.getId() == R.id.like_tv) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_like");
                    if (article.isDraft()) {
                        ToastUtils.show(R.string.posting);
                        return;
                    }
                    likeArticle(position, view, article);
                } else if (view.getId() == R.id.more_iv) {
                    showMoreMenu((Article) adapter.getItem(position));
                } else if (view.getId() == R.id.forward_tv) {
                    forwardArticle((Article) adapter.getItem(position));
                } else if (view.getId() == R.id.chat_iv) {
                    // Drops repeated quick taps so that only one conversation is opened.
                    if (ClickUtils.isFastDoubleClick()) return;
                    // The analytics event name depends on CACHE_TYPE 0, 6 or 4. Any other value
                    // sends no event, but the chat still opens.
                    switch (getArguments().getInt("CACHE_TYPE")){
                        case 0:
                            UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_square_messager");
                            break;
                        case 6:
                            UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_follow_messager");
                            break;
                        case 4:
                            UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_foryou_messager");
                            break;
                    }

                    // Stores the owner's nickname and avatar under the same string id that is then
                    // used to open the room.
                    DatabaseManager.getInstance().saveUserInfo(String.valueOf(article.getOwner()), article.getOwnerNickname(), article.getOwnerAvatar());
                    RouteNavigator.openRoomConversation(String.valueOf(article.getOwner()));
                }  else {
                    onOtherItemChildClick(adapter, view, position);
                }
            }
        });
        // A click on the item body likes the article through the like_tv view at that position and
        // plays the full-screen like animation.
        adapter.setItemClickListener(new BaseSupportArticleAdapter.ArticleItemClickListener() {
            @Override
            public void onItemClick(View view, Article article, int position) {
                likeArticle(position, adapter.getViewByPosition(position, R.id.like_tv), article);
                LikeAnimationUtils.showLikeAnimation(activity);
            }

            @Override
            public void onItemChildClick2(View view, Article article, int position) {
                // Positions above 0 are shifted by the header count before being passed on.
                // Example: with 1 header, position 3 becomes 2. Position 0 is passed unchanged.
                if (position > 0) {
                    adapter.setOnItemClick(view, position - adapter.getHeaderLayoutCount());
                } else {
                    adapter.setOnItemClick(view, position);
                }
            }
        });

        // A long press on an image opens the media menu. Save uses mode 0, and both edit actions
        // use mode 3, all with the URL of the media currently shown.
        adapter.setPreviewListener(new PreviewImageView.OnLongClickImageListener<Article>() {
            @Override
            public void onImageLongClick(@Nullable Article item) {
                ArticleMenus.showMediaMenu(centerMenuDialog, activity, item, new ArticleMenus.MediaMenuListener(){
                    @Override
                    public void save(Article article) {
                        RouteNavigator.addWaterMarkSimple(0, article.getType(),
                                getArticleUrl(article));
                    }

                    @Override
                    public void editVideo(Article article) {
                        RouteNavigator.addWaterMarkSimple(3, article.getType(),
                                getArticleUrl(article));
                    }

                    @Override
                    public void editPicture(Article article) {
                        RouteNavigator.addWaterMarkSimple(3, article.getType(),
                                getArticleUrl(article));
                    }

                });
             }
        });

        // The empty view is attached only when the showEmptyView hook allows it, which it does by
        // default.
        if (showEmptyView()) {
            adapter.setEmptyView(createEmptyView());
        }
        // The same FROM value that chose the seed data also sets the adapter's display mode.
        adapter.setDisplayMode(getArguments().getInt("FROM"));

    }

    /**
     * 只更新当前首个可见条目
     * @param article
     * @param position
     */
    @Override
    public void onArticleClicked(Article article,int position){
        // A null adapter means the view has not been created yet. Stats are updated only when the
        // clicked article's id matches the first visible article.
        if (adapter==null) return;
        Article firstVisible = adapter.getFirstVisibleArticle();
        if (firstVisible != null) {
            if (article.getId()==firstVisible.getId()) {
                adapter.updateItemStats(article,position);
            }
        }

    }

    /**
     * For type 2 it returns the URL of the image page currently shown in the preview at the first
     * visible position, or index 0 if that view is not found. Any other type is treated as a
     * video: the local path is used when the file exists, and the remote URL otherwise.
     */
    protected String getArticleUrl(Article article) {
        if (2 == article.getType()) {
            PreviewImageView view = (PreviewImageView) adapter.getViewByPosition(adapter.getFirstVisiblePosition(), R.id.preview_view);
            int currentIndex = view != null ? view.getCurrentItem() : 0;
            return ((ImageExt) article.getExtra().getImages().get(currentIndex)).getUrl();
        } else {
            String dataPath = article.getExtra().getVideo().getPath();
            // File(null) throws a NullPointerException. A null path becomes an empty string, which
            // names no existing file, so the remote URL is chosen.
            dataPath = dataPath == null ? "" : dataPath;
            File file = new File(dataPath);
            String filePath;
            if (file.exists()) {
                filePath = dataPath;
            } else  {
                filePath = article.getExtra().getVideo().getUrl();
            }
            return filePath;
        }
    }

    /**
     * The retry text is hidden unless showEmptyRetry is overridden to return true. When it is
     * shown, retry runs the same onRefresh as a swipe.
     */
    private View createEmptyView() {
        EmptyArticleView view = new EmptyArticleView(activity);
        view.setImage(getEmptyImageRes());
        if (!showEmptyRetry()) {
            view.hideText();
        } else {
            view.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        return view;
    }

    /**
     * Default image for the empty view; subclasses may override it.
     */
    protected int getEmptyImageRes() {
        return R.drawable.icon_network_fail;
    }

    protected String getEmptyText() {
        return ResourceUtils.getString(R.string.no_content);
    }

    /**
     * Default false, so the empty view shows only its image.
     */
    protected boolean showEmptyRetry() {
        return false;
    }


    protected boolean showEmptyView() {
        return true;
    }

    /**
     * Passed to the share dialog in shareArticle; subclasses may override it.
     */
    protected int getShareType() {
        return 1;
    }

    /**
     * Receives child clicks whose view id is not handled in initAdapter; it does nothing by
     * default.
     */
    protected void onOtherItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Called only for articles that are not drafts, after the comment analytics event.
     */
    protected abstract void onCommentClick(View view, int position);

    /**
     * Drafts are refused. The path sent to the presenter is the visible image URL for type 2, the
     * video URL for type 3, and an empty string for any other type.
     */
    protected void forwardArticle( Article article) {
        if (article.isDraft()) {
            ToastUtils.show(R.string.posting);
            return;
        }
        // The lookup uses the first visible position, not the article's own position, so the image
        // index is the one on screen.
        PreviewImageView previewImageView = (PreviewImageView) adapter.getViewByPosition(adapter.getFirstVisiblePosition(), R.id.preview_view);
        String path = "";
        switch (article.getType()) {
            case 2: {
                int currentItem = previewImageView != null ? previewImageView.getCurrentItem() : 0;
                path = ((ImageExt) article.getExtra().getImages().get(currentItem)).getUrl();
                break;
            }
            case 3:
                path = article.getExtra().getVideo().getUrl();
                break;
            default:
                break;
        }
        ((ArticlePresenter) presenter).onArticlePublished(article.getId(), article.getOwnerNickname(), article.getOwnerAvatar(), article.getOwner(), article.getType(), path);
    }

    /**
     * 显示更过的菜单
     *
     * @param article
     */
    protected void showMoreMenu(Article article) {
        // Passing this as the listener routes menu choices back to onReport, onMask and
        // refreshList.
        ArticleMenus.showArticleMenu(bottomMenuDialog, activity, article, this, true);
    }

    /**
     * On this screen a list refresh request closes the host activity instead of reloading.
     */
    @Override
    public void refreshList() {
        activity.finish();
    }

    /**
     * 举报文章
     *
     * @param article 当前被举报的文章
     */
    @Override
    @Deprecated
    public void onReport(Article article) {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_Report");
        RouteNavigator.openReport(5, String.valueOf(article.getId()));
    }

    /**
     * 屏蔽文章
     *
     * @param article 当前被屏蔽的文章
     */
    @Override
    @Deprecated
    public void onMask(Article article) {
        // Dismissal is keyed by the owner id, not the article id. The dialog's button listener is
        // empty, so the dialog only informs.
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Hidden");
        ((ArticlePresenter) presenter).dismissArticle(article.getOwner());
        new CommonDialog(activity).setContentText(ResourceUtils.getString(R.string.mask_tips))
                .setPositiveButtonResAndListener(R.string.message_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).hideTitleBar().show();
    }

    @Override
    public void showBanners(List<Banner> banners) {

    }

    /**
     * Choosing an item in the share grid updates the article content with its id, CACHE_TYPE and
     * the share's ticket. The report and block callbacks repeat onReport and onMask but take bare
     * ids.
     */
    @Override
    public void shareArticle(long id, Share share, URLArticleShareExtra extra) {
        shareHelper.showShareDialogWithUrl(activity, this, share, getShareType(), extra, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ArticlePresenter) presenter).updateArticleContent(id, getArguments().getInt("CACHE_TYPE"), share.ticket);
            }
        }, new ShareDialog.ShareActionListener() {
            @Override
            public void onReport(long articleId) {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_Report");
                RouteNavigator.openReport(5, String.valueOf(articleId));
            }

            @Override
            public void onBlockUser(long ownerId) {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Hidden");
                ((ArticlePresenter) presenter).dismissArticle(ownerId);
                new CommonDialog(activity).setContentText(ResourceUtils.getString(R.string.mask_tips))
                        .setPositiveButtonResAndListener(R.string.message_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).hideTitleBar().show();
            }

        });
    }

    /**
     * Refresh is enabled and listened to only when the subclass allows it.
     */
    protected void setupRecyclerView(int position) {

        mRefreshLayout.setEnabled(isRefreshEnabled());
        if (isRefreshEnabled()) {
            mRefreshLayout.setOnRefreshListener(this);
        }
        // Without an item animator, the notifyItemChanged in likeArticle redraws the row with no
        // change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (null != getItemDecoration()) {
            mRecyclerView.addItemDecoration(getItemDecoration());
        }
        // Binds the adapter to the list after setAdapter, so getViewByPosition lookups can find
        // item views.
        adapter.bindToRecyclerView(mRecyclerView);
        // The adapter was already seeded in initAdapter, so this scroll to the POSITION argument
        // has items to land on.
        mRecyclerView.scrollToPosition(position);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A recycled item's inner scroll view loses its listener and returns to the top,
                // so reused rows do not keep the previous scroll state.
                NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
                if (nestedScrollView != null) {
                    nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                    nestedScrollView.scrollTo(0, 0);
                }
            }
        });
        if (isAutoPlayEnabled()) {
            // The decorator receives this fragment's lifecycle and the refresh layout, and gets a
            // null scroll listener.
            autoPlayDecorator = new AutoPlayRecyclerViewDecorator(activity, getLifecycle());
            autoPlayDecorator.setComponent(mRecyclerView);
            autoPlayDecorator.setRefreshLayout(mRefreshLayout);
            autoPlayDecorator.addOnScrollListener(null);
        }

        // Always attached, whether or not auto-play is enabled.
        new ScrollListenRecyclerViewDecorator(activity).setComponent(mRecyclerView);
    }
    protected boolean isAutoPlayEnabled() {
        return true;
    }

    @Override
    public void refreshTopic(long aLong) {

    }

    /**
     * Returns early when a parent fragment is hidden while this one is resumed. Otherwise it waits
     * 500 ms and checks again that auto-play is enabled and the context is visible, because
     * onPause can clear visibility during the wait.
     */
    protected void autoPlayVisibleVideo() {
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        /*延时0.5秒播放视频*/
        if (autoPlayDecorator != null && autoPlayDecorator.isDependentContextVisible()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAutoPlayEnabled() && autoPlayDecorator.isDependentContextVisible()) {
                        autoPlayDecorator.playVisibleVideo();
                    }
                }
            }, 500);
        }
    }

    /**
     * Marks the context hidden and stops playback. onPause also marks it hidden and closes the
     * network dialog.
     */
    @Override
    public void onPause2() {
        if(isAutoPlayEnabled()){
            if (null!=autoPlayDecorator){
                autoPlayDecorator.setIsDependentContextVisible(false);
                autoPlayDecorator.stopPlayingVideo();
            }
        }
    }
    @Override
    public void onDestroy2() {
        // Playback is resumed here only if this fragment is user-visible and at least RESUMED.
        if (getUserVisibleHint() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (isAutoPlayEnabled()){
                if (null!=autoPlayDecorator){
                    autoPlayDecorator.setIsDependentContextVisible(true);
                    autoPlayDecorator.playVisibleVideo();
                }
            }
        }
    }

    /**
     * The view must be a CheckBox. The like state and row are updated at once from the checked
     * state, and the presenter call waits for the debounced animation to end. At that point the
     * tag must hold an int index; a null tag skips the update.
     */
    private void likeArticle(int position, View view, Article article) {
        final CheckBox checkBox = (CheckBox) view;
        LikeAnimationUtils.debounceClick(checkBox, new LikeAnimationUtils.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (checkBox.getTag() == null) {
                    return;
                }
                int index = (int) checkBox.getTag();
                BaseSupportArticleFragment.this.updateLike(position, checkBox.isChecked(), article, index);
            }
        });
        article.setLike(checkBox.isChecked());
        adapter.notifyItemChanged(position);
    }
    /**
     * The checked state decides the call: liked goes to updateCommentCount with CACHE_TYPE, and
     * unliked goes to updateLikeState. Both receive the index and the adapter's follow-source
     * flag.
     */
    protected void updateLike(int position, boolean isLike, Article article, int index) {
        if (isLike) {
            ((ArticlePresenter) presenter).updateCommentCount(article.getId(), getArguments().getInt("CACHE_TYPE"), index, adapter.isFollowSource());
        } else {
            ((ArticlePresenter) presenter).updateLikeState(article.getId(), index, adapter.isFollowSource());
        }
    }
    
    /**
     * Exposes the adapter to the host, for example to read its visible items.
     */
    public A getAdapter() {
        return adapter;
    }
    
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Called after every SUCCESS or FIRST_SUCCESS result has been put into the adapter.
     */
    protected abstract void onLoadSuccess();

    /**
     * Called after an ERROR result; it does nothing by default.
     */
    protected void onLoadError() {
    }

    /**
     * Called when the source reports that there is nothing more to load.
     */
    protected abstract void onLoadMoreEnd();

    /**
     * Must return a LinearLayoutManager or a subclass of it, because observeData casts it to one.
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();


    /**
     * Stops playback first so that no video runs while the list is replaced. Each call attaches a
     * new observer to the LiveData that the subclass returns.
     */
    @Override
    public void onRefresh() {
        if (autoPlayDecorator != null) {
            autoPlayDecorator.stopPlayingVideo();
        }
        observeData(getFirstPageData());
    }

    /**
     * LiveData for the first page, observed on every refresh and on back-to-top.
     */
    protected abstract LiveData<Resource<List<Article>>> getFirstPageData();

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    /**
     * Read twice in setupRecyclerView, once to enable the refresh layout and once to attach the
     * listener.
     */
    protected abstract boolean isRefreshEnabled();

    /**
     * Observed with the fragment as lifecycle owner. Every status, including ones not handled
     * here, ends with the refresh spinner stopped.
     */
    protected void observeData(LiveData<Resource<List<Article>>> articles) {
        articles.observe(BaseSupportArticleFragment.this, new Observer<Resource<List<Article>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<Article>> listResource) {
                switch (listResource.status) {
                    case FIRST_SUCCESS:
                    case SUCCESS:{ 
                        adapter.refreshEmptyView();
                        adapter.setArticles(listResource.data);
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                        // FIRST_SUCCESS stops playback, jumps to the top and schedules auto-play.
                        // A later SUCCESS schedules auto-play only when not on a mobile network
                        // and the first visible item is 0.
                        if (Status.FIRST_SUCCESS == listResource.status) {
                            if (autoPlayDecorator != null) {
                                autoPlayDecorator.stopPlayingVideo();
                            }
                            layoutManager.scrollToPositionWithOffset(0, 0);
                            autoPlayVisibleVideo();
                        } else {
                            if (!NetworkStatus.isMobileNetwork(BaseApplication.getAppContext()) && layoutManager.findFirstVisibleItemPosition() == 0) {
                                autoPlayVisibleVideo();
                            }
                        }
                        onLoadSuccess();
                        break;
                    }
                    // ERROR marks the load-more footer as failed and closes the loading dialog.
                    case ERROR:
                        adapter.refreshEmptyView();
                        if (null!=loadMoreDecorator) loadMoreDecorator.setLoadFailed();
                        LoadingDialog.dismissLoading();
                        onLoadError();
                        break;
                    case LOAD_MORE_END:
                        if (null!=loadMoreDecorator) loadMoreDecorator.setLoadEnd();
                        onLoadMoreEnd();
                        break;
                    // LOAD_MORE_COMPLETE returns the footer to idle so that the next page can be
                    // requested.
                    case LOAD_MORE_COMPLETE:
                        if (null!=loadMoreDecorator) loadMoreDecorator.setIdle();
                        LoadingDialog.dismissLoading();
                        break;
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
    
    /**
     * Subclass entry point for starting loads; it runs once at the end of onCreateView2.
     */
    protected abstract void loadData();
    
    /**
     * Same as createArgsWithTopic with topicId2 set to 0L, so TOPIC_ID is 0.
     */
    protected static Bundle createArgs(int type, int position, int from, int state, String key, long id, long topicId, int cacheType, int seekPosition,int index,int dataType, CommunityMessage message,String userId){
        return createArgsWithTopic(type, position, from, state, key, id, topicId, cacheType, seekPosition, index, dataType, message, userId,0L);
    }

    /**
     * Keys do not follow parameter names: key goes under "OFFSET", topicId under "TAG_ID", and
     * topicId2 under "TOPIC_ID". initAdapter reads "TOPIC_ID" when CACHE_TYPE is 8.
     */
    protected static Bundle createArgsWithTopic(int type, int position, int from, int state, String key, long id, long topicId, int cacheType, int seekPosition,int index,int dataType, CommunityMessage message,String userId,long topicId2){
        Bundle args= new Bundle();
        args.putInt("TYPE", type);
        args.putInt("POSITION", position);
        args.putInt("FROM", from);
        args.putInt("STATE", state);
        args.putString("OFFSET", key);
        args.putLong("ID", id);
        args.putLong("TAG_ID", topicId);
        args.putInt("CACHE_TYPE", cacheType);
        args.putInt("SEEK_POSITION", seekPosition);
        args.putInt("INDEX", index);
        args.putInt("DATA_TYPE", dataType);
        args.putParcelable("MESSAGE", message);
        args.putString("userId", userId);
        args.putLong("TOPIC_ID", topicId2);

        return args;
    }

    /**
     * Does nothing while the adapter reports mode two. Any of the three provider URIs re-observes
     * the database data. The comparison uses ==, so only those exact Uri instances match, not
     * equal copies.
     */
    @Override
    public void onDataChanged(@Nullable Uri uri) {
        Log.d(logTag, "onDatabaseChange: "+uri);
        if (adapter.isModeTwo()) return;
        if (DatabaseProviders.ArticleProvider.ARTICLE_URI == uri){
            observeData(getDatabaseData());
        }else if (DatabaseProviders.RecommendListCacheProvider.RECOMMEND_LIST_CACHE_URI == uri){
            observeData(getDatabaseData());
        } else if(DatabaseProviders.MyCommunityProvider.MY_COMMUNITY_URI == uri){
            observeData(getDatabaseData());
        }
    }

    protected abstract LiveData<Resource<List<Article>>> getDatabaseData();
    
    protected abstract A createAdapter(Activity activity, int type);

    /**
     * Used with ViewModelProvider in onCreateView2, together with getViewModelKey.
     */
    public abstract Class<VM> getViewModelClass();

    /**
     * Null by default, and passed to the view model's loadData.
     */
    protected String getViewModelKey(){return null;}

    protected abstract void initViewModel();
    
    protected abstract void initData(int position);

    /**
     * Pairs with the register call at the end of onCreateView2.
     */
    @Override
    public void onDestroy() {
        PageRegistrationManager.unregister(BaseApplication.getAppContext());
        super.onDestroy();
    }

    @Nullable
    @Override
    public String providePageName() {
        return null;
    }
    
    /**
     * Slides the button out, jumps to the top, then reloads the first page through onRefresh.
     */
    @OnClick(R2.id.imageButton)
    public void onImageButtonClick() {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_BackToTop");
        AnimationUtil.slideRightOut(mImageButton);
        mRecyclerView.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAutoPlayEnabled()) {
            if (null != autoPlayDecorator) {
                autoPlayDecorator.setIsDependentContextVisible(false);
                autoPlayDecorator.dismissNetworkDialog();
            }
        }
    }

    /**
     * Resumes playback only when this fragment and any parent fragment are both user-visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) {
                return;
            }
            if (isAutoPlayEnabled()) {
                if (null != autoPlayDecorator) {
                    autoPlayDecorator.setIsDependentContextVisible(true);
                    autoPlayDecorator.playVisibleVideo();
                }
            }
        }
    }

    /**
     * 触摸的事件处理器：点在输入框外时收起输入框
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        // Not an override: the host must forward touch events. A touch inside the first fully
        // visible item's input view is ignored, and a touch anywhere else hides that input's
        // keyboard.
        InputTextView view = (InputTextView) adapter.getViewByPosition(adapter.getFirstCompletelyVisiblePosition(), R.id.inputTextView);
        if (view != null) {
            if (DensityUtils.isTouchInView(view, (int) ev.getX(), (int) ev.getY())) {
                return;
            }
            view.hideKeyboard();
        }
    }
}
