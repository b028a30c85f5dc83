/*
 * Shows articles one per full-screen page in a vertical pager and plays the video of whichever
 * page becomes current. The layout manager built in buildPagerLayoutManager sends page changes to
 * playVideoAt and the presenter, and sends end-of-list scrolls to event posts or to the view
 * model, chosen by adapter mode and cache type. The arguments bundle filled by newInstance is the
 * shared state read throughout: position, seek offset, cache and data type, topic, message and
 * offset. dialogHelper is created before the base view setup so every comment sheet, including the
 * one opened from a passed message, can be bound to keyboard height changes.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.media.video.view.ItemVideoView;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.g.KeyboardHeightProvider;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.recyclerview.OnPageScrollListener;
import com.syralia.cca.module.base.view.recyclerview.ViewPagerLayoutManager;
import com.syralia.cca.module.community.feature.presenter.ArticlePresenter;
import com.syralia.cca.module.community.util.ArticleMenus;
import com.syralia.cca.module.community.mvp.ui.adapter.MyDetailArticleAdapter;
import com.syralia.cca.module.community.mvp.ui.adapter.TikTokArticleAdapter;
import com.syralia.cca.module.community.mvp.ui.view.CommentSheetDialog;
import com.syralia.cca.module.community.mvvm.viewmodel.ArticleListViewModel;
import com.syralia.cca.module.moment.mvp.ui.activity.SelectVisiableActivity;
import com.syralia.cca.module.moment.mvp.ui.fragment.PreviewImageView;

import java.util.List;

/**
 * description：垂直翻页浏览的文章列表。
 */
public class VerticalPageArticleFragment extends VideoSupportArticleFragment<TikTokArticleAdapter, ArticleListViewModel> {
    /**
     * Holds the most recently opened comment sheet; each call to onCommentClick or
     * showCommentFromMessage replaces it.
     */
    private CommentSheetDialog commentSheetDialog;

    /**
     * Keyboard height source whose listener is re-pointed at each new comment sheet before it is
     * shown.
     */
    private KeyboardHeightProvider dialogHelper;

    /**
     * Handed to ArticleMenus.showMomentMenu when the menu for the user's own article is opened.
     */
    private BottomMenuDialog bottomMenuDialog3;

    /**
     * 获取垂直滑动的 fragment 实例
     */
    public static BaseSupportArticleFragment newInstance(int dataType, int cacheType, int state, int position, String userId,
                                                         long topicId, long seekPosition, int type, int articleType, int mediaType, int maxVideoDuration, CommunityMessage message, String offset, long time) {
        VerticalPageArticleFragment fragment = new VerticalPageArticleFragment();
        // All parameters go into the arguments bundle, and later code reads them back under keys
        // such as CACHE_TYPE, POSITION, SEEK_POSITION, MESSAGE, TOPIC_ID and OFFSET.
        fragment.setArguments(BaseSupportArticleFragment.createArgsWithTopic(dataType, cacheType, state, position, userId, topicId, seekPosition,
                type, articleType, mediaType, maxVideoDuration, message, offset, time));
        return fragment;
    }

    /**
     * @return 基本垂直滑动的 LayoutManager
     */
    private RecyclerView.LayoutManager buildPagerLayoutManager() {
        // Pages are laid out vertically; the listener below drives playback on page changes and
        // decides what happens at either end of the list.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(activity, OrientationHelper.VERTICAL, 3000);
        layoutManager.setPageListener(new OnPageScrollListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // 获取对象
                Article item = adapter.getItem(position);
                // getItem can return null for an out-of-range position, so neither playback nor
                // the like lookup runs then.
                if (item != null) {
                    // 当前 item 播放视频
                    playVideoAt(position, 0);
                    presenter.setArticleLikes(item.getId(), position);
                }
            }

            @Override
            public void onPageDetached(boolean isBottom, int position) {

            }

            @Override
            public void onScrollToStart() {
                // At the top of the list the "no more" toast shows in every mode except mode two.
                if (!adapter.isModeTwo()) {
                    ToastUtils.show(R.string.base_no_more);
                }
            }

            @Override
            public void onFirstPageAttached() {
                // 首次显示界面，播放视频
                playVideoAt(getArguments().getInt("POSITION", 0), getArguments().getInt("SEEK_POSITION", 0));
            }

            @Override
            public void onScrollToEnd() {
                // Cache type 8 asks another component for more data through an event and clears
                // the loading dialog when that component reports back.
                if (8 == getArguments().getInt("CACHE_TYPE")) {
                    LoadingDialog.showDialog(activity, true);
                    EventCenter.post(110006, new EventCenter.FinishCallback() {
                        @Override
                        public void onFinish() {
                            LoadingDialog.dismissLoading();
                            // The "no more" toast shows only if the pager still cannot scroll
                            // after the other side finished.
                            if (!layoutManager.canScrollVertically()) {
                                ToastUtils.show(R.string.base_no_more);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            LoadingDialog.dismissLoading();
                        }

                        @Override
                        public void onFailure() { }
                    });
                } else if (adapter.isModeOne() || adapter.isModeSix()) {
                    // The layout manager is marked infinite once loading has ended (see
                    // onLoadMoreEnd and the STATE argument), so then only a toast shows; otherwise
                    // the next page is requested from the view model.
                    if (((ViewPagerLayoutManager) mRecyclerView.getLayoutManager()).isInfinite()) {
                        ToastUtils.show(R.string.base_no_more);
                    } else {
                        LoadingDialog.showDialog(activity, true);
                        observeData(viewModel.loadArticles(getArguments().getInt("DATA_TYPE"),
                                getArguments().getInt("CACHE_TYPE")));
                    }
                } else if (adapter.isModeFour()) {
                    LoadingDialog.showDialog(activity, true);
                    int cacheType = getArguments().getInt("CACHE_TYPE");
                    // 按缓存类型选择要发送的加载事件
                    int event;
                    // Worked example: cache type 1 posts 110009, cache type 2 posts 110008, and
                    // any other value, such as 0 or 5, posts 110007.
                    switch (cacheType) {
                        case 1:
                            event = 110009;
                            break;
                        case 2:
                            event = 110008;
                            break;
                         default:
                            event = 110007;
                            break;
                    }
                    // Unlike the cache type 8 branch, onFinish here always shows the "no more"
                    // toast.
                    EventCenter.post(event, new EventCenter.FinishCallback() {
                        @Override
                        public void onFinish() {
                            LoadingDialog.dismissLoading();
                            ToastUtils.show(R.string.base_no_more);
                        }

                        @Override
                        public void onSuccess() {
                            LoadingDialog.dismissLoading();
                        }

                        @Override
                        public void onFailure() { }
                    });
                } else if (!adapter.isModeTwo()) {
                    ToastUtils.show(R.string.base_no_more);
                }
            }
        });
        // When the caller already reached the end of loading (STATE equals the LOAD_MORE_END
        // ordinal), the pager starts in the no-more state and onScrollToEnd will not load.
        layoutManager.setInfinite(Status.LOAD_MORE_END.ordinal() == getArguments().getInt("STATE"));
        return layoutManager;
    }

    /**
     * @return 是否为单篇文章模式
     */
    private boolean isSingleArticleMode() {
        // Cache type 5 means a single article; refreshTopic and onDataChanged check this.
        return 5 == getArguments().getInt("CACHE_TYPE");
    }

    /**
     * 是否只有一篇文章，只有一篇时禁止滚动
     * @return true 禁止滚动
     */
    private boolean hasSingleItem() {
        // True only for exactly one item; a null adapter or an empty list gives false, so
        // scrolling is not locked for those.
        return null != adapter && adapter.getItemCount() == 1;
    }

    /**
     * 当前 item 播放视频
     */
    private void playVideoAt(int position, int seekPosition) {
        // BaseQuickAdapter returns null when that position has no bound holder, and a page without
        // a video_view also yields null, so nothing plays in either case.
        ItemVideoView view = (ItemVideoView) adapter.getViewByPosition(position,
                com.syralia.cca.module.community.R.id.video_view);
        if (null != view) {
            playVideo(view, seekPosition);
        }
    }

    /**
     * 如果需要直接显示评论，则直接显示
     */
    private void showCommentFromMessage() {
        // A passed message opens the comment sheet straight away, against the first item in the
        // adapter.
        CommunityMessage message = getArguments().getParcelable("MESSAGE");
        if (null != message) {
            Article article = adapter.getItem(0);
            commentSheetDialog = new CommentSheetDialog(getActivity(),
                    com.syralia.cca.module.community.R.style.TransBottomSheetDialogStyle, article);
            commentSheetDialog.setCommunityMessage(message);
            // The keyboard listener is set before show so the sheet gets height changes from the
            // moment it appears.
            dialogHelper.setListener(commentSheetDialog);
            commentSheetDialog.show();
        }
    }

    @Override
    protected TikTokArticleAdapter createAdapter(Activity activity, int modeType) {
        // 判断是否为我们个人社区页的显示
        if (isOwnProfile()) {
            return new MyDetailArticleAdapter(activity, modeType);
        }
        return new TikTokArticleAdapter(activity, modeType);
    }

    @Override
    public void refreshTopic(long newTopicId) {
        // In single-article mode a topic change closes the screen instead of reloading the list.
        if (isSingleArticleMode()) {
            activity.finish();
            return;
        }

        super.refreshTopic(newTopicId);
    }

    @Override
    public void loadMore2() {
        activity.finish();
    }

    /**
     * 判断是否为查看的我的首页
     * @return true 是查看我的首页
     */
    public boolean isOwnProfile() {
        // Compares the userId argument with the signed-in user; a missing userId argument gives
        // false.
        String userId = getArguments().getString("userId");
        String currentUserId = AppPreferences.getInstance().getCurrentUserId();
        return currentUserId.equals(userId);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        // -1 means no page is fully on screen, as during a swipe, so the lock state is left as it
        // was.
        if (adapter.getFirstCompletelyVisiblePosition() == -1) {
            return;
        }

        // 多个点就禁止滚动
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
        // Two or more fingers, or a list with one item, lock scrolling. When the current page has
        // a preview image or a content text view, the checks below replace this result.
        layoutManager.setScrollDisabled(ev.getPointerCount() >= 2 || hasSingleItem());

        // 判断是否显示了图片视图控件，图片缩放时禁止上下滚动
        if (null != adapter) {
            PreviewImageView imageView = (PreviewImageView) adapter.getViewByPosition(adapter.getFirstVisiblePosition(),
                    com.syralia.cca.module.community.R.id.preview_view);
            // While the preview image is zoomed, vertical swipes are blocked so they can pan the
            // image instead of changing page.
            if (null != imageView) {
                ((ViewPagerLayoutManager) mRecyclerView.getLayoutManager()).setScrollDisabled(imageView.isScaled()
                        || hasSingleItem());
            } else {
                TextView tv = (TextView) adapter.getViewByPosition(adapter.getFirstVisiblePosition(),
                        com.syralia.cca.module.community.R.id.content_tv);
                // A touch landing on the text itself locks paging; a touch elsewhere in the text
                // view leaves it free.
                if (null != tv) {
                    // 如果触摸了文字，就禁止滚动
                    ((ViewPagerLayoutManager) mRecyclerView.getLayoutManager()).setScrollDisabled(DensityUtils
                            .isTouchOnText(tv, (int) ev.getX(),(int) ev.getY()) || hasSingleItem());
                }
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Each call builds a new pager layout manager whose listeners are bound to this fragment.
        return buildPagerLayoutManager();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No decoration, so pages sit edge to edge.
        return null;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the super call so it exists before any comment sheet is built, including
        // the one showCommentFromMessage opens right after.
        dialogHelper = new KeyboardHeightProvider(getActivity());

        super.onCreateView2(inflater, container, savedInstanceState);

        // 带进来 message 参数的，直接显示评论
        showCommentFromMessage();
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is off for this pager.
        return false;
    }

    @Override
    protected void onLoadMoreEnd() {
        ((ViewPagerLayoutManager) mRecyclerView.getLayoutManager()).setInfinite(true);
    }

    @Override
    protected void onLoadSuccess() {
    }

    @Override
    public Class<ArticleListViewModel> getViewModelClass() {
        return ArticleListViewModel.class;
    }

    @Override
    protected void onOtherItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onOtherItemChildClick(adapter, view, position);
        // 获取对象
        Article item = (Article) adapter.getItem(position);
        // Only the follow icon is handled here, after the base class has processed the click; the
        // presenter gets the page position and the article's owner.
        if (view.getId() == com.syralia.cca.module.community.R.id.follow_state_iv) {
            presenter.updateTopicPosition(position, item.getOwner());
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Shows the followed icon on that page, then hides it after 1000 ms.
        ImageView ivFollowed = (ImageView) adapter.getViewByPosition(position,
                com.syralia.cca.module.community.R.id.follow_state_iv);
        ivFollowed.setImageResource(com.syralia.cca.module.community.R.drawable.ic_quick_followed);
        ivFollowed.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivFollowed.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    protected void onCommentClick(View view, int position) {
        // The analytics event is logged before the fast-click filter, so rapid repeat taps are
        // still counted.
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(),"Wow_Comments");

        if (ClickUtils.isFastClick()) {
            return;
        }

        // 显示评论框
        Article article = adapter.getItem(position);
        commentSheetDialog = new CommentSheetDialog(getActivity(),
                com.syralia.cca.module.community.R.style.TransBottomSheetDialogStyle, article);

        dialogHelper.setListener(commentSheetDialog);
        commentSheetDialog.show();
        // On close, the sheet's comment count is copied into the article's statistics, if it has
        // any, and only that page is redrawn.
        commentSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != article.getStatis()) {
                    article.getStatis().setTotalComments(commentSheetDialog.getCommentCount());
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void showMoreMenu(Article article) {
        // 非自己的话，就显示非自己的菜单
        if (!adapter.isOwnArticle(article)) {
            super.showMoreMenu(article);
            return;
        }

        ArticleMenus.showMomentMenu(bottomMenuDialog3, activity, article, new ArticleMenus.MomentMenuListener() {

            @Override
            public void setPermission(Article article) {
                // Request code 117 is matched in onActivityResult, and the current visibility is
                // passed as "state" so the picker can start from it.
                VerticalPageArticleFragment.this.startActivityForResult(new Intent(activity,
                        SelectVisiableActivity.class)
                            .putExtra("state", article.getVisibility()), 117);
            }

            @Override
            public void save(Article article) {
                // Save, share and edit call the same route and differ only in the first argument:
                // 0 here, 1 for share and 3 for edit.
                RouteNavigator.addWaterMarkSimple(0, article.getType(), getArticleUrl(article));
            }

            @Override
            public void edit(Article article) {
                RouteNavigator.addWaterMarkSimple(3, article.getType(), getArticleUrl(article));
            }

            @Override
            public void share(Article article) {
                RouteNavigator.addWaterMarkSimple(1, article.getType(), getArticleUrl(article));
            }

            @Override
            public void delete(Article item) {
                // Deletion needs confirmation; only the OK button passes the article id to the
                // presenter.
                new CommonDialog(activity)
                        .hideTitleBar()
                        .setContentRes(com.syralia.cca.module.community.R.string.moment_dialog_sure_delete)
                        .setNegativeButtonRes(com.syralia.cca.module.community.R.string.base_cancel)
                        .setPositiveButtonResAndListener(android.R.string.ok, view -> presenter.showArticleDeleted(item.getId()))
                        .show();
            }

        });
    }

    @Override
    protected LiveData<Resource<List<Article>>> getFirstPageData() {
        // The first page comes from loadAllArticles, keyed by data type and cache type.
        return viewModel.loadAllArticles(getArguments().getInt("DATA_TYPE"),
                getArguments().getInt("CACHE_TYPE"));
    }

    @Override
    protected LiveData<Resource<List<Article>>> getDatabaseData() {
        // The database-backed list is also filtered by the topic id passed in the arguments.
        return viewModel.loadUserArticles(getArguments().getInt("DATA_TYPE"),
                getArguments().getInt("CACHE_TYPE"),
                getArguments().getLong("TOPIC_ID"));
    }

    @Override
    protected void initViewModel() {
        // The OFFSET argument becomes the view model's cache key, so it has to be set before data
        // loads that use the key.
        viewModel.setCacheKey(getArguments().getString("OFFSET"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result carrying data is applied; a missing extra falls back to PUBLIC
        // visibility.
        if (requestCode == 117 && resultCode == Activity.RESULT_OK && data != null) {
            int visibility = data.getIntExtra("state", VisitableState.PUBLIC);
            // The new visibility goes to the article on the first visible page, the one whose menu
            // opened the picker, and is then saved through the presenter.
            Article article = adapter.getFirstVisibleArticle();
            article.setVisibility(visibility);
            adapter.updateItemStats(article, adapter.getFirstVisiblePosition());
            presenter.updateFollowState(article.getId(), visibility);

        }
    }

    @Override
    public void followAuthor(long userId) {
        // ignore
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any network dialog is closed when the page pauses.
        dismissNetworkDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, the page that is fully on screen restarts its video from the beginning.
        playVideoAt(adapter.getFirstCompletelyVisiblePosition(), 0);
    }

    @Override
    protected void initData(int position) {
        // 获取 item 对象
        Article article = adapter.getItem(position);
        if (null != article) {
            // Like state is loaded for the starting page here, since onPageSelected covers only
            // later page changes.
            presenter.setArticleLikes(article.getId(), position);
        }

        if (null != adapter && !adapter.getData().isEmpty()) {
            // Modes three and five open the comment sheet at once for the starting page.
            if (adapter.isModeThree() || adapter.isModeFive()) {
                // 判断是否显示评论框
                onCommentClick(null, position);
            }
        }

        // Posted so it runs after layout, when the page's views exist. INDEX is then reset to 0,
        // so later calls open other pages at their first image.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 定位到选择图片参数index
                PreviewImageView imageView = (PreviewImageView) adapter.getViewByPosition(position,
                        com.syralia.cca.module.community.R.id.preview_view);
                if (null != imageView) {
                    imageView.setCurrentItem(getArguments().getInt("INDEX", 0));
                    getArguments().putInt("INDEX", 0);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Mode four also listens to the community provider, while every mode listens to the
        // article provider; both observers follow this fragment's lifecycle and call
        // onDataChanged.
        if (adapter.isModeFour()) {
            DatabaseChangedObserver.newInstance(BaseApplication.getAppContext())
                    .observe(DatabaseProviders.MyCommunityProvider.MY_COMMUNITY_URI, getLifecycle(), VerticalPageArticleFragment.this);
        }

        // 数据库自动监听刷新
        DatabaseChangedObserver.newInstance(BaseApplication.getAppContext())
                .observe(DatabaseProviders.ArticleProvider.ARTICLE_URI, getLifecycle(), VerticalPageArticleFragment.this);
    }

    @Override
    public void onDataChanged(Uri uri) {
        // The own profile and single-article mode skip the base reload, but hideLoading runs in
        // every case.
        if (!isOwnProfile() && !isSingleArticleMode()) {
            super.onDataChanged(uri);
        }

        hideLoading();
    }

    @Override
    public void requestArticleDetail(long articleId) {

    }

    @Override
    public void showMomentNote(MomentNote note) {

    }
}
