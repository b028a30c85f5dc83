/*
 * Shows articles one per page in a horizontal pager and keeps each page's like state and comment
 * list in step with the page the user lands on. A page change or a settled scroll asks the
 * presenter for like state and the view model for comments. Every comment result goes through
 * observeComments, which acts only on results tagged with the first visible article's id. The
 * layout manager's infinite flag starts from the STATE argument, becomes true when loading more
 * ends, and decides whether reaching the last page loads more articles or only shows a "no more"
 * toast. The FROM argument scrolls to the comments once, on the first successful comment load, and
 * is then cleared.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.view.InputView;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.recyclerview.OnPageScrollListener;
import com.syralia.cca.module.base.view.recyclerview.ViewPagerLayoutManager;
import com.syralia.cca.module.community.mvp.ui.adapter.PiPiXiaArticleVideoAdapter;
import com.syralia.cca.module.community.mvp.ui.view.ArticleCommentListView;
import com.syralia.cca.module.community.mvvm.viewmodel.ArticleListViewModel;
import com.syralia.cca.module.moment.components.InputTextView;

import java.util.List;

/**
 * 水平分页滚动的动态fragment。
 */
public class HorizontalPageArticleFragment extends CommentSupportArticleFragment<PiPiXiaArticleVideoAdapter, ArticleListViewModel> {

    /**
     * Hands its ten values to createArgs, adding 0 and two nulls for the last three slots. The
     * keys the fragment reads later, such as DATA_TYPE, CACHE_TYPE, STATE, FROM and OFFSET, all
     * come from this bundle.
     */
    public static BaseSupportArticleFragment newInstance(int type, int cacheType, int pageState, int from, String cacheKey, long id, long topicId, int mode, int requestNumber, int start) {
        BaseSupportArticleFragment fragment = new HorizontalPageArticleFragment();
        Bundle args = createArgs(type, cacheType, pageState, from, cacheKey, id, topicId, mode, requestNumber, start, 0, null, null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PiPiXiaArticleVideoAdapter createAdapter(Activity context, int source) {
        return new PiPiXiaArticleVideoAdapter(context, source);
    }

    @Override
    protected void initViewModel() {
        // The cache key is read from the OFFSET string argument. Because getArguments() is
        // dereferenced directly, the fragment needs an arguments bundle, as newInstance provides.
        viewModel.setCacheKey(getArguments().getString("OFFSET"));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Pages scroll horizontally; the pager's listeners and its infinite flag are set in
        // buildPagerLayoutManager.
        return buildPagerLayoutManager();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
    }

    /**
     * Once loading more has ended, the flag is set to infinite, so onScrollToEnd afterwards shows
     * a "no more" toast and sends no further article request.
     */
    @Override
    protected void onLoadMoreEnd() {
        ((ViewPagerLayoutManager) mRecyclerView.getLayoutManager()).setInfinite(true);
    }

    @Override
    protected void onLoadSuccess() {
    }

    @Override
    public void onTabSelected(int index) {
    }

    /**
     * Runs the same per-page setup as onPageSelected, minus the keyboard hiding: like state first,
     * then a comment load for that page. A position with no item does nothing.
     */
    @Override
    protected void initData(int position) {
        Article article = adapter.getItem(position);
        if (article != null) {
            // 设置点赞状态
            presenter.setArticleLikes(article.getId(), position);
            // 加载该项的评论数据
            observeComments(position, viewModel.loadComments(article.getId()));
        }
    }

    @Override
    public void loadMore2() {
    }

    /**
     * The clicked view's id is passed as the trigger type, and scrollToComment moves only when
     * that value is 3. Rebinding the item and then checking the input box gives a second, forced
     * attempt.
     */
    @Override
    protected void onCommentClick(View view, int position) {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Comments");
        // 滚动到评论列表
        scrollToComment(position, view.getId());

        // 刷新该页数据
        adapter.notifyItemChanged(position);
        // This is null when no bound view exists at the position, and in that case neither the
        // second scroll nor the focus request happens.
        InputTextView inputTextView = (InputTextView) adapter.getViewByPosition(position, com.syralia.cca.module.community.R.id.inputTextView);
        if (inputTextView != null) {
            // When the input box is still hidden after the first attempt, type 3 forces the
            // delayed scroll, and focus is requested either way.
            if (inputTextView.getVisibility() != View.VISIBLE) {
                // 评论输入框不可见时，再滚动一次
                scrollToComment(position, 3);
            }
            inputTextView.requestInputFocus();
        }
    }

    @Override
    public void showMomentNote(MomentNote momentNote) {
    }

    /**
     * After the parent requests the article, the next comment page for that article is tied to the
     * first completely visible position, so its views are the ones updated.
     */
    @Override
    public void requestArticleDetail(long articleId) {
        super.requestArticleDetail(articleId);
        // 请求动态后，请求其评论列表。
        observeComments(adapter.getFirstCompletelyVisiblePosition(), viewModel.loadMoreComments(articleId));
    }

    @Override
    public Class<ArticleListViewModel> getViewModelClass() {
        return ArticleListViewModel.class;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Pull-to-refresh is off; new data arrives only through the pager's end-of-list handling.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected LiveData<Resource<List<Article>>> getFirstPageData() {
        // The first page and the database page both pass the DATA_TYPE and CACHE_TYPE arguments,
        // to loadAllArticles and loadMoreArticles respectively.
        return viewModel.loadAllArticles(getArguments().getInt("DATA_TYPE"), getArguments().getInt("CACHE_TYPE"));
    }

    @Override
    protected LiveData<Resource<List<Article>>> getDatabaseData() {
        return viewModel.loadMoreArticles(getArguments().getInt("DATA_TYPE"), getArguments().getInt("CACHE_TYPE"));
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // This listener is attached to the adapter, not the RecyclerView, so it fires with
        // whatever scroll states the adapter forwards.
        adapter.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only state 991 reloads comments, for the first visible article, with results
                // tied to the first completely visible position.
                if (newState == 991) {
                    // 加载当前页的评论数据
                    Article article = adapter.getFirstVisibleArticle();
                    if (article != null) {
                        observeComments(adapter.getFirstCompletelyVisiblePosition(), viewModel.loadComments(article.getId()));
                    }
                }
            }
        });
    }

    private RecyclerView.LayoutManager buildPagerLayoutManager() {
        // Horizontal pages, with 3000 passed through as the pager's third constructor argument.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(activity, RecyclerView.HORIZONTAL, 3000);

        layoutManager.setPageListener(new OnPageScrollListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Page selection triggers per-page work only when the adapter reports the nearby
                // source; for other sources, new pages get their comments through the scroll-state
                // listener in initAdapter.
                if (adapter.isNearbySource()) {
                    Article article = adapter.getItem(position);
                    if (article != null) {
                        // 取消当前位置的评论输入
                        InputView inputView = (InputTextView) adapter.getViewByPosition(position, com.syralia.cca.module.community.R.id.inputTextView);
                        if (inputView != null) {
                            inputView.hideKeyboard();
                        }

                        // 设置点赞状态
                        presenter.setArticleLikes(article.getId(), position);
                        // 加载该项的评论数据
                        observeComments(position, viewModel.loadComments(article.getId()));
                    }
                }
            }

            @Override
            public void onPageDetached(boolean isBottom, int position) {
            }

            @Override
            public void onFirstPageAttached() {
            }

            @Override
            public void onScrollToStart() {
                // In every mode except mode two, swiping past the first page shows the "no more"
                // toast.
                if (!adapter.isModeTwo()) {
                    ToastUtils.show(R.string.base_no_more);
                }
            }

            @Override
            public void onScrollToEnd() {
                // Only modes one and six can fetch more at the end. They do so while the pager is
                // not infinite, showing a loading dialog and observing loadArticles(0,
                // CACHE_TYPE). Other modes, except mode two, just show the toast.
                if (adapter.isModeOne() || adapter.isModeSix()) {
                    if (((ViewPagerLayoutManager) mRecyclerView.getLayoutManager()).isInfinite()) {
                        ToastUtils.show(R.string.base_no_more);
                    } else {
                        LoadingDialog.showDialog(activity, true);
                        observeData(viewModel.loadArticles(0, getArguments().getInt("CACHE_TYPE")));
                    }
                } else if (!adapter.isModeTwo()) {
                    ToastUtils.show(R.string.base_no_more);
                }
            }
        });

        // The pager starts infinite when the STATE argument equals the LOAD_MORE_END ordinal.
        // Otherwise it starts finite and can request more at the end.
        layoutManager.setInfinite(Status.LOAD_MORE_END.ordinal() == getArguments().getInt("STATE"));
        return layoutManager;
    }

    /**
     * 滚动到评论列表。
     *
     * @param position 当前选中项的下标
     * @param from     触发的类型，为3时才滚动
     */
    private void scrollToComment(int position, int from) {
        // Any value other than 3 does nothing. The view lookups happen only if the comment list
        // view for that position exists.
        if (3 == from) {
            ArticleCommentListView commentListView = (ArticleCommentListView) adapter.getViewByPosition(position, com.syralia.cca.module.community.R.id.commentListView);
            if (commentListView == null) {
                return;
            }
            // The scroll runs 500 ms later on the comment list's queue, and the scroll view and
            // header are looked up again at that time.
            commentListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NestedScrollView scrollView = (NestedScrollView) adapter.getViewByPosition(position, com.syralia.cca.module.community.R.id.nestedScrollView);
                    View personalInfoLayout = adapter.getViewByPosition(position, com.syralia.cca.module.community.R.id.personal_info_layout);
                    if (scrollView != null && personalInfoLayout != null) {
                        // Scroll distance is the comment list's screen Y, minus the header height,
                        // minus the status bar. For example, Y 1500, header 200 and status bar 60
                        // scroll down by 1240 px.
                        int height = DensityUtils.getScreenY(commentListView) - personalInfoLayout.getHeight();
                        height = height - DensityUtils.getStatusBarHeight(BaseApplication.getAppContext());
                        scrollView.smoothScrollBy(0, height);
                    }
                }
            }, 500);
        }
    }

    /**
     * 观察动态评论列表。
     */
    protected void observeComments(final int position, LiveData<Resource<List<ArticleComment>>> liveData) {
        // Each call adds a new observer bound to this fragment's lifecycle, so observers end with
        // the fragment, not when the page changes.
        liveData.observe(this, new Observer<Resource<List<ArticleComment>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<ArticleComment>> resource) {
                if (adapter == null) {
                    return;
                }
                // 只处理当前首个可见项的评论数据
                Article firstVisibleArticle = ((PiPiXiaArticleVideoAdapter) adapter).getFirstVisibleArticle();
                if (firstVisibleArticle != null) {
                    // A result is used only if its version is non-zero and equals the first
                    // visible article's id. A load started for article 42 that finishes after the
                    // user moved to article 43 is logged and dropped.
                    if (resource.version != 0 && resource.version == firstVisibleArticle.getId()) {
                        // The view is looked up at the position captured when observing began, not
                        // at the current page.
                        ArticleCommentListView commentListView = (ArticleCommentListView) adapter.getViewByPosition(position, com.syralia.cca.module.community.R.id.commentListView);
                        switch (resource.status) {
                            case FIRST_SUCCESS:
                            case SUCCESS:
                                ((PiPiXiaArticleVideoAdapter) adapter).setComments(resource.data);
                                // Both success states replace the adapter's comments, but only
                                // FIRST_SUCCESS applies the FROM scroll.
                                if (Status.FIRST_SUCCESS == resource.status) {
                                    // 首次成功获取评论数据时，按FROM参数滚动到评论
                                    scrollToComment(position, getArguments().getInt("FROM"));
                                    // 滚动一次后清零，避免刷新评论列表时再次滚动。
                                    getArguments().putInt("FROM", 0);
                                }
                                break;
                            // The three states below only change the comment list's footer, and
                            // they are skipped when its view is not bound.
                            case LOAD_MORE_COMPLETE:
                                if (commentListView != null) {
                                    commentListView.resetLoadMore();
                                }
                                break;
                            case LOAD_MORE_END:
                                if (commentListView != null) {
                                    commentListView.showLoadEnd();
                                }
                                break;
                            case ERROR:
                                if (commentListView != null) {
                                    commentListView.showLoadFail();
                                }
                                break;
                        }
                    } else {
                        Log.w(logTag, "评论列表接口标识id与当前首个可见项的id不匹配，跳过处理");
                    }
                }
            }
        });
    }
}
