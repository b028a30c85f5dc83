/*
 * Lists the current user's own articles of one community type, with load-more, pull-to-refresh and
 * video auto-play. The type is read from the "type" argument in onCreate. It selects the
 * view-model queries and filters the event-bus messages this fragment answers. Item, image and
 * comment clicks open article detail screens with state IDLE, or LOAD_MORE_END once the load-more
 * decorator has hit the end. The host context must implement ArticleUriListener. A change to the
 * article provider URI reloads data through getDatabaseData.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.view.SpacesItemDecoration;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter.EventMessage;
import com.syralia.cca.lib.base.event.EventCenter.FinishCallback;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.decorator.LoadMoreRecyclerViewDecorator;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.adapter.PiPiXiaArticleAdapter;
import com.syralia.cca.module.community.mvp.ui.adapter.PiPiXiaArticleVideoAdapter;
import com.syralia.cca.module.community.mvvm.viewmodel.MyArticleListViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 社区-我的帖子列表
 */
public class MyCommunityFragment extends
        CommentSupportArticleFragment<PiPiXiaArticleVideoAdapter, MyArticleListViewModel> {
    /**
     * A separate bundle key for the community type, stored next to the values written by
     * createArgs.
     */
    private static final String TYPE_KEY = "type";
    private boolean loaded = false;
    /**
     * Stays 0 until onCreate reads TYPE_KEY. Values 1, 2 and 3 each select one event code in
     * onLoadMoreForViewed.
     */
    private int communityType;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private ArticleUriListener listener;

    public interface ArticleUriListener {
        void onUriChanged(Uri uri);
    }

    public static MyCommunityFragment newInstance(int type) {
        MyCommunityFragment fragment = new MyCommunityFragment();
        // The type is passed both as createArgs' mode slot and under TYPE_KEY, and the IDLE
        // ordinal goes in the fourth slot.
        Bundle bundle = createArgs(0, 0, 0, Status.IDLE.ordinal(), null, 0, 0,
                type, 0, 0, 0, null, null);
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshTopic(long topicId) {
        super.refreshTopic(topicId);

        if (autoPlayDecorator != null) {
            autoPlayDecorator.stopPlayingVideo();
        }
        observeData(viewModel.loadMoreMyArticles(communityType));
        // 播放当前屏幕中可见的视频。
        autoPlayVisibleVideo();
    }

    @Override
    public Class<MyArticleListViewModel> getViewModelClass() {
        return MyArticleListViewModel.class;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView2(inflater, container, savedInstanceState);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 快速重复点击时不处理
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // The detail screen gets LOAD_MORE_END once the decorator has reached the end, and
                // IDLE otherwise, including when no decorator exists yet.
                int state = Status.IDLE.ordinal();
                if (loadMoreDecorator != null && loadMoreDecorator.isLoadEnd()) {
                    state = Status.LOAD_MORE_END.ordinal();
                }
                Article article = (Article) adapter.getItem(position);
                if (article != null) {
                    //统计
                    UmengAnalytics.trackEventWithLabel(BaseApplication.getAppContext(), "Wow_Image_Click", String.valueOf(article.getId()));
                }
                Article articleBean = (Article) MyCommunityFragment.this.adapter.getItem(position);
                if (articleBean != null) {
                    // Opens the detail at this position with source 4, the computed state and the
                    // article's cache type.
                    RouteNavigator.openArticleDetail(position, 4, state, article.getCacheType());
                }
            }
        });

        // Image taps use the tagged route. It carries the view model's cache key, the community
        // type and the tapped cover index, plus 0 and 0L.
        adapter.setImageClickListener(new PiPiXiaArticleAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position, int coverPosition) {
                int state = Status.IDLE.ordinal();
                if (loadMoreDecorator != null && loadMoreDecorator.isLoadEnd()) {
                    state = Status.LOAD_MORE_END.ordinal();
                }
                RouteNavigator.openArticleDetailTagged(position, 4, viewModel.getCacheKey(), state, communityType, coverPosition, 0, 0L);
            }
        });
    }

    @Override
    protected void setupRecyclerView(int dataType) {
        super.setupRecyclerView(dataType);
        // A new decorator is created each time this runs, and replaces the field that the click
        // handlers and onLoadMoreForViewed read.
        loadMoreDecorator = new LoadMoreRecyclerViewDecorator(activity);

        loadMoreDecorator.setComponent(mRecyclerView);
        loadMoreDecorator.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll state 991 refreshes the user's articles with no callback, but only when
                // the list already holds items.
                if (newState == 991 && !adapter.getData().isEmpty()) {
                    observeData(viewModel.refreshMyArticles(communityType, null));
                }
            }
        });
        // Footer texts for loading, end and failure come from string resources, and the end and
        // failure footers are shown without dividers.
        loadMoreDecorator.setLoadingText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.loading_article));
        loadMoreDecorator.setLoadEndText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_no_more));
        loadMoreDecorator.setLoadFailText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.load_article_fail));
        loadMoreDecorator.hideLoadEndDividers();
        loadMoreDecorator.hideLoadFailDividers();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Items are spaced 4 dp apart, converted to pixels for the current density.
        return new SpacesItemDecoration(DensityUtils.dp2px(activity, 4.0F));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new VirtualLayoutManager(activity);
    }

    @Override
    protected void onCommentClick(View view, int position) {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Comments");
        int state = Status.IDLE.ordinal();
        if (loadMoreDecorator != null && loadMoreDecorator.isLoadEnd()) {
            state = Status.LOAD_MORE_END.ordinal();
        }
        // Comment taps open the detail with source 5, the same IDLE/LOAD_MORE_END state rule and
        // the community type.
        RouteNavigator.openArticleDetail(position, 5, state, communityType);
    }

    @Override
    protected void onLoadMoreEnd() {

    }

    @Override
    protected void onLoadSuccess() {

    }

    @Override
    protected LiveData<Resource<List<Article>>> getFirstPageData() {
        // The first page is the unfiltered query for DATA_TYPE. Database reloads use
        // loadMoreMyArticles with CACHE_TYPE instead.
        return viewModel.loadMyArticlesUnfiltered(getArguments().getInt("DATA_TYPE"));
    }

    @Override
    protected LiveData<Resource<List<Article>>> getDatabaseData() {
        return viewModel.loadMoreMyArticles(getArguments().getInt("CACHE_TYPE"));
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected String getViewModelKey() {
        // A fixed key of "-1" is returned here.
        return "-1";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement ArticleUriListener makes attach fail with a
        // RuntimeException.
        if (context instanceof ArticleUriListener) {
            listener = (ArticleUriListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in newInstance, so the value is restored from the arguments
        // whenever the fragment is recreated.
        if (getArguments() != null) {
            communityType = getArguments().getInt(TYPE_KEY);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Subscribe
    public void onLoadMoreForViewed(EventMessage message) {
        // Types 3, 2 and 1 each accept only codes 110007, 110008 and 110009 respectively. For
        // example, type 2 receiving 110007 returns here. Any other type passes every code.
        if (3 == communityType && message.code != 110007) {
            return;
        }
        if (2 == communityType && message.code != 110008) {
            return;
        }
        if (1 == communityType && message.code != 110009) {
            return;
        }

        // A fragment that is not visible to the user ignores the message.
        if (!this.getUserVisibleHint()) {
            return;
        }

        // The message data is cast to FinishCallback. Before the end of the list, the callback
        // goes to refreshMyArticles; at the end, it is completed at once.
        FinishCallback callback = (FinishCallback) message.data;
        if (loadMoreDecorator == null || !loadMoreDecorator.isLoadEnd()) {
            viewModel.refreshMyArticles(communityType, callback);
        } else {
            callback.onFinish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isAutoPlayEnabled() {
        return true;
    }

    @Override
    protected int getShareType() {
        return 3;
    }

    @Override
    protected boolean showEmptyRetry() {
        return true;
    }

    @Override
    public void onTabSelected(int index) {
    }

    @Override
    public void showMomentNote(MomentNote momentNote) {
    }

    @Override
    public void loadMore2() {

    }

    @Override
    public void onRefresh() {

        // Playback stops first, then the unfiltered query runs for the community type.
        if (autoPlayDecorator != null) {
            autoPlayDecorator.stopPlayingVideo();
        }
        observeData(viewModel.loadMyArticlesUnfiltered(communityType));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData(int position) {
        // The position is not used; every call refreshes the whole list for the community type.
        observeData(viewModel.refreshMyArticles(communityType, null));
    }

    @Override
    protected void loadData() {
        // The observer is bound to this fragment's lifecycle and reports changes to the article
        // URI back to onDataChanged.
        DatabaseChangedObserver observer = DatabaseChangedObserver.newInstance(BaseApplication.getAppContext());
        observer.register(DatabaseProviders.ArticleProvider.ARTICLE_URI, getLifecycle(), this);
    }

    @Override
    protected PiPiXiaArticleVideoAdapter createAdapter(Activity activity, int sourceType) {
        return new PiPiXiaArticleVideoAdapter(activity, sourceType);
    }

    @Override
    public void onDataChanged(Uri uri) {
        // The URI is compared by identity with ARTICLE_URI, and a match reloads through
        // getDatabaseData.
        if (DatabaseProviders.ArticleProvider.ARTICLE_URI == uri) {
            observeData(getDatabaseData());
        }
    }
}
