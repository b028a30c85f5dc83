/*
 * Shows a vertically scrolling, refreshable article list whose data comes from two abstract
 * LiveData sources that subclasses supply, each handed to observeData. loadData registers this
 * fragment for article and moment-note database changes. A moment-note change, or a
 * publish-failure event, makes the presenter reload the note, and the result arrives in
 * showMomentNote, which passes it to the notification header. setupRecyclerView creates
 * loadMoreDecorator; until it exists, taps send the idle status. Item, image and comment taps each
 * open an article detail route with the view model's cache key and the CACHE_TYPE and TOPIC_ID
 * fragment arguments.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.view.SpacesItemDecoration;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.media.video.view.ItemVideoView;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.decorator.LoadMoreRecyclerViewDecorator;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.base.util.AnimationUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.feature.presenter.ArticlePresenter;
import com.syralia.cca.module.community.mvp.ui.adapter.PiPiXiaArticleAdapter;
import com.syralia.cca.module.community.mvp.ui.adapter.PiPiXiaArticleVideoAdapter;
import com.syralia.cca.module.community.mvp.ui.view.EmptyArticleView;
import com.syralia.cca.module.community.mvp.ui.view.decorator.AutoPlayRecyclerViewDecorator;
import com.syralia.cca.module.moment.components.decorator.NotificationHeaderRecyclerViewDecorator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  可上下滑动的文章列表页面
 *  1. 支持刷新
 *  2. 动态提醒
 */
public abstract class VerticalScrollArticleFragment<A extends PiPiXiaArticleVideoAdapter, VM extends BaseViewModel >
    extends CommentSupportArticleFragment<A, VM> {

    /**
     * Created at the end of setupRecyclerView; showMomentNote drops notes while this is still
     * null.
     */
    private NotificationHeaderRecyclerViewDecorator notificationDecorator;

    @Override
    public void refreshTopic(long topicId) {
        // Stops any autoplaying video before switching the list to the new topic's article source.
        super.refreshTopic(topicId);

        if (null != autoPlayDecorator) {
            autoPlayDecorator.stopPlayingVideo();
        }
        observeData(getArticlesByTopic(topicId));
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (adapter.getHeaderLayout() == null) {
                return;
            }

            if (getParentFragment() instanceof CommunityFragment) {
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Spaces items by half a density-independent pixel, converted to pixels for this activity.
        return new SpacesItemDecoration(DensityUtils.dp2px(activity, 0.5f));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new VirtualLayoutManager(activity);
    }


    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView2(inflater, container, savedInstanceState);
        // Asks for the moment note once the view is built; the result comes back through
        // showMomentNote.
        if (presenter != null) {
            ((ArticlePresenter) presenter).loadMomentNote();
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Reads the playback position of the row's video view so the detail screen can receive
            // it; returns 0 when no ItemVideoView is found for that position.
            private int currentPlaybackPosition(int position) {
                ItemVideoView itemVideoView = (ItemVideoView) adapter.getViewByPosition(position, R.id.itemVideoView);
                return itemVideoView != null ? itemVideoView.getCurrentPosition() : 0;
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // 防连击
                if (ClickUtils.isFastClick()) return;
                // Stays at the IDLE ordinal unless the load-more decorator exists and reports that
                // loading has ended.
                int extraStatus = Status.IDLE.ordinal();
                if (loadMoreDecorator != null && loadMoreDecorator.isLoadEnd()) {
                    // 必须当加载完所有的动态后才可以显示 Status.LOAD_MORE_END
                    extraStatus = Status.LOAD_MORE_END.ordinal();
                }

                Article entity = (Article) adapter1.getItem(position);
                if (entity != null) {
                    UmengAnalytics.trackEventWithLabel(BaseApplication.getAppContext(), "Wow_Image_Click", String.valueOf(entity.getId()));
                    // 发送中的文章就不要调出详情页
                    if (entity.isDraft()) {
                        // Draft articles get a posting toast instead of the detail screen, and the
                        // analytics event above is still sent for them.
                        ToastUtils.show(R.string.posting);
                        return;
                    }

                    // Sends the list position, the cache key, the load status and the current
                    // video position; getArguments() must be non-null here, since both CACHE_TYPE
                    // and TOPIC_ID are read from it.
                    RouteNavigator.openArticleDetailFull(position,
                            1,
                            viewModel.getCacheKey(), extraStatus, currentPlaybackPosition(position),
                            entity.getType(), getArguments().getInt("CACHE_TYPE"), getArguments().getLong("TOPIC_ID"));
                }
            }
        });

        // Image taps use the same load-status rule as item taps; the second callback argument is
        // forwarded unchanged to openArticleDetailTagged.
        adapter.setImageClickListener(new PiPiXiaArticleAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int index, int i) {
                int extraStatus = Status.IDLE.ordinal();
                if (loadMoreDecorator != null && loadMoreDecorator.isLoadEnd()) {
                    // 必须当加载完所有的动态后才可以显示 Status.LOAD_MORE_END
                    extraStatus = Status.LOAD_MORE_END.ordinal();
                }

                Article entity = adapter.getItem(index);

                if (entity != null) {
                    RouteNavigator.openArticleDetailTagged(
                            index, 1,
                            viewModel.getCacheKey(), extraStatus,
                            getArguments().getInt("CACHE_TYPE"), i,
                            entity.getType(), getArguments().getLong("TOPIC_ID"));
                }
            }
        });
    }

    @Override
    protected void setupRecyclerView(int spanCount) {
        super.setupRecyclerView(spanCount);

        // Subclasses that return false from isAutoPlayEnabled2 never get this listener, so the
        // image button is not shown or hidden on scroll.
        if (isAutoPlayEnabled2()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // 滑到第三条之后，刷新按钮可用
                    if (mRecyclerView.getLayoutManager() != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        // True while the first visible article (position minus header rows) is
                        // before the third: with one header and first visible position 2, 2 - 1 =
                        // 1 < 2, so the button is left as it is; at position 3, 3 - 1 = 2, so the
                        // switch runs.
                        boolean b = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() -
                                adapter.getHeaderLayoutCount() < 2;
                        if (b) {
                            return;
                        }
                    }


                    // When scrolling stops the button is shown and its translation reset; DRAGGING
                    // falls through to SETTLING, so both slide it out to the right.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            mImageButton.setVisibility(View.VISIBLE);
                            AnimationUtil.resetTranslationX(mImageButton);

                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:

                        case RecyclerView.SCROLL_STATE_SETTLING:
                            AnimationUtil.slideRightOut(mImageButton);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Rebuilt on each setup; tap handlers and onCommentClick read its load-end state to choose
        // the status they send.
        loadMoreDecorator = new LoadMoreRecyclerViewDecorator(activity);
        loadMoreDecorator.setComponent(mRecyclerView);
        loadMoreDecorator.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reloads through getArticles only for state value 991, and only when the adapter
                // already holds data.
                if (newState == 991 && !adapter.getData().isEmpty()) {
                    reloadData();
                }
            }
        });
        // Loading, end and failure texts are taken from the application context's resources.
        loadMoreDecorator.setLoadingText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.loading_article));
        loadMoreDecorator.setLoadEndText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_no_more));
        loadMoreDecorator.setLoadFailText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.load_article_fail));
        loadMoreDecorator.showTopDivider();
        loadMoreDecorator.hideTopDivider();

        notificationDecorator = new NotificationHeaderRecyclerViewDecorator(activity);
    }

    @Override
    protected void onCommentClick(View view, int position) {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Comments");

        // Same status rule as the item and image tap handlers: LOAD_MORE_END only after all items
        // are loaded.
        int extraStatus = Status.IDLE.ordinal();
            if (loadMoreDecorator != null && loadMoreDecorator.isLoadEnd()) {
                // 必须当加载完所有的动态后才可以显示 Status.LOAD_MORE_END
               extraStatus = Status.LOAD_MORE_END.ordinal();
           }

            Article entity = adapter.getItem(position);
            if (entity != null) {
               // Opens the simpler detail route with the same cache key, status and fragment
               // arguments, but without a video position.
               RouteNavigator.openArticleDetailSimple(
                       position,
                       3,
                       viewModel.getCacheKey(), extraStatus, entity.getType(),
                       getArguments().getInt("CACHE_TYPE"), getArguments().getLong("TOPIC_ID"));
           }
    }

    /**
     * Source for the unfiltered list, observed by initData and reloadData.
     */
    protected abstract LiveData<Resource<List<Article>>> getArticles() ;

    /**
     * Source for one topic, observed by refreshTopic.
     */
    protected abstract LiveData<Resource<List<Article>>> getArticlesByTopic(long topicId) ;

    @Override
    protected void onLoadError() {
        // Requires the adapter's empty view to be a FrameLayout whose first child is an
        // EmptyArticleView; anything else throws ClassCastException.
        EmptyArticleView view = (EmptyArticleView) ((FrameLayout) adapter.getEmptyView()).getChildAt(0);
        view.setImage(R.drawable.icon_network_no_content);

        String failedText = ResourceUtils.getString(activity, R.string.community_network_failed);
        String retryText = ResourceUtils.getString(activity, R.string.community_click_retry);
        // The second argument is the retry part of the full string: failed text "A" and retry text
        // "B" give "AB" with "B" passed on its own.
        view.setRetryText(failedText + retryText, retryText);
    }

    @Override
    protected void onLoadSuccess() {
        // Only an empty or null data list changes the empty view, switching it to the no-data
        // image and the subclass's getEmptyText with an empty retry part.
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            EmptyArticleView view = (EmptyArticleView) ((FrameLayout) adapter.getEmptyView()).getChildAt(0);
            view.setImage(R.drawable.icon_network_no_data);
            view.setRetryText(getEmptyText(), "");
        }
    }

    @Override
    protected void onLoadMoreEnd() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 用于监听发动态失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentFailed(EventCenter.EventMessage msg) {
        // Both subscribers receive every EventMessage, because they share the parameter type; each
        // acts on one code only, and this one reloads the note and refreshes the list for 10004.
        switch (msg.code) {
            case 10004:
                if (presenter != null) {
                    ((ArticlePresenter) presenter).loadMomentNote();
                }

                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * 用于监听发动态成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccess(EventCenter.EventMessage msg) {
        // For code 10003 the image button slides out and the list refreshes; any other code is
        // ignored.
        switch (msg.code) {
            case 10003:
                AnimationUtil.slideRightOut(mImageButton);
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData(int type) {
        // The type argument is not used; the unfiltered source is always observed.
        observeData(getArticles());
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void loadData() {
        // Each registration is tied to this fragment's lifecycle and reports changes to
        // onDataChanged.
        DatabaseChangedObserver.newInstance(BaseApplication.getAppContext())
                .register(DatabaseProviders.ArticleProvider.ARTICLE_URI, getLifecycle(),
                        this);

        DatabaseChangedObserver.newInstance(BaseApplication.getAppContext())
                .register(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI, getLifecycle(),
                        this);
    }

    @Override
    protected int getShareType() {
        return 3;
    }

    @Override
    protected A createAdapter(Activity activity, int spanCount) {
        // Always builds a PiPiXiaArticleVideoAdapter and casts it to A.
        return (A) new PiPiXiaArticleVideoAdapter(activity, spanCount);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onDataChanged(Uri uri) {
        super.onDataChanged(uri);

        // After the base handling, only the moment-note URI also reloads the note through the
        // presenter.
        if (DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI == uri
                && presenter != null) {
            ((ArticlePresenter) presenter).loadMomentNote();
        }
    }

    @Override
    public void showMomentNote(MomentNote note) {
        if (notificationDecorator != null) {
            notificationDecorator.showNewMomentNotice(note);
        }
    }

    /**
     * Default true; controls whether setupRecyclerView adds the image-button scroll listener.
     */
    protected boolean isAutoPlayEnabled2() {
        return true;
    }

    protected void reloadData() {
        // Observes a fresh getArticles LiveData, as initData does; called by the load-more
        // listener.
        observeData(getArticles());
    }
}
