/*
 * Shows the comments under an article in a RecyclerView that does not scroll on its own, so an
 * enclosing scroll container moves it instead. The constructor calls initView, which inflates the
 * list and configures the load-more footer texts and dividers. initAdapter must then be called
 * once to create the adapter and decide whether load-more is on. That choice changes setData: with
 * load-more every comment is shown, without it only hot comments are kept. The listener setters
 * and the load-more state methods forward to the adapter or decorator, so they only take effect
 * after initAdapter.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.decorator.LoadMoreRecyclerViewDecorator;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.adapter.ArticleCommentAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * 功能描述：帖子评论列表View
 */
public class ArticleCommentListView extends ItemStubView<ArticleComment> {

    private static final String TAG = "ArticleCommentListView";

    private RecyclerView recyclerView;

    private ArticleCommentAdapter adapter;

    private LoadMoreRecyclerViewDecorator loadMoreDecorator;

    /**
     * Set once by the first initAdapter call and read by setData to choose between the full list
     * and hot comments only.
     */
    private boolean loadMoreEnabled;

    public ArticleCommentListView(Context context) {
        this(context, null);
    }

    @Override
    protected void initView(Context context) {
        ViewGroup.inflate(context, R.layout.community_layout_comment_list, this);
        recyclerView = findViewById(R.id.comment_list_rv);
        // These flags hand scrolling and focus to the parent, so the list does not grab focus or
        // scroll the outer page when it is bound.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        //  列表自身不纵向滚动
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The decorator is built and styled here even if load-more stays off; it is attached to
        // the list only in initAdapter.
        loadMoreDecorator = new LoadMoreRecyclerViewDecorator(getContext());
        loadMoreDecorator.setLoadingText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.loading_comment));
        loadMoreDecorator.setLoadEndText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.load_comment_end));
        loadMoreDecorator.setLoadFailText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.load_comment_fail));
        loadMoreDecorator.showTopDivider();
        loadMoreDecorator.hideLoadEndDividers();
        loadMoreDecorator.hideLoadFailDividers();
    }


    /**
     * Only the first call does anything: later calls keep the existing adapter and the first
     * loadMoreEnabled value, even if a different flag is passed.
     */
    public void initAdapter(Activity activity, boolean loadMoreEnabled) {
        if (adapter == null) {
            adapter = new ArticleCommentAdapter(activity);
            recyclerView.setAdapter(adapter);
            adapter.bindToRecyclerView(recyclerView);
            this.loadMoreEnabled = loadMoreEnabled;
            if (loadMoreEnabled) {
                loadMoreDecorator.setComponent(recyclerView);
            }
        }
    }

    public void resetLoadMore() {
        if (loadMoreDecorator != null) {
            loadMoreDecorator.setIdle();
        }
    }

    public void showLoadEnd() {
        if (loadMoreDecorator != null) {
            loadMoreDecorator.setLoadEnd();
        }
    }

    public void showLoadFail() {
        if (loadMoreDecorator != null) {
            loadMoreDecorator.setLoadFailed();
        }
    }

    /**
     * Requires initAdapter first, as adapter is used without a null check. If the RecyclerView is
     * mid-layout, changing adapter data is not allowed, so the call is posted and retried with the
     * same list.
     */
    @Override
    public void setData(List<ArticleComment> commentList) {
        if (this.recyclerView.isComputingLayout()) {
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    setData(commentList);
                }
            });
            return;
        }
        if (loadMoreEnabled) {
            adapter.setNewData(commentList);
        } else {
            // With no scheduler the chain runs on the calling thread and toList emits exactly
            // once. Example: 5 comments of which 2 are hot leave the adapter with those 2; no hot
            // comments clears the list.
            Observable.fromIterable(commentList)
                    .filter(new Predicate<ArticleComment>() {
                        @Override
                        public boolean test(ArticleComment comment) throws Exception {
                            return comment.isHot();
                        }
                    }).toList().subscribe(new Consumer<List<ArticleComment>>() {
                @Override
                public void accept(List<ArticleComment> commentlst) throws Exception {
                    adapter.setNewData(commentlst);
                }
            });
        }
    }

    public void setLoadingState(RecyclerView.OnScrollListener onScrollListener) {
        if (null != loadMoreDecorator) {
            loadMoreDecorator.setLoadingState(onScrollListener);
        }
    }

    /**
     * Wraps the caller's listener; if the adapter is not created yet the listener is dropped, so
     * call this after initAdapter.
     */
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.onItemChildClick(adapter, view, position);
                }
            });
        }
    }


    public void setOnItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // The wrapper returns false whatever the caller's listener does, so the long
                    // press is always reported to the adapter as not consumed.
                    listener.onItemLongClick(adapter, view, position);
                    return false;
                }
            });
        }
    }


    public ArticleCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView is called here, after the superclass constructor, so recyclerView and
     * loadMoreDecorator exist before any other method runs.
     */
    public ArticleCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}
