/*
 * Shows article comments in a vertically scrolling RecyclerView inside a bottom sheet, with a
 * load-more footer. The constructor calls initView, which sets up the list and the footer texts
 * and dividers. initAdapter then creates the adapter and always attaches the load-more decorator.
 * setData shows the whole comment list, with no filtering. The other methods forward load-more
 * states, scrolling and click listeners to the decorator, the RecyclerView or the adapter; the
 * adapter-based ones need initAdapter to have run.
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
import com.syralia.cca.module.community.mvp.ui.adapter.BottomSheetCommentAdapter;

import java.util.List;

/**
 * 功能描述：帖子评论列表View
 */
public class BottomSheetCommentListView extends ItemStubView<ArticleComment> {

    private static final String TAG = "ArticleCommentListView";

    private RecyclerView recyclerView;

    private BottomSheetCommentAdapter adapter;

    private LoadMoreRecyclerViewDecorator loadMoreDecorator;

    public BottomSheetCommentListView(Context context) {
        this(context, null);
    }

    /**
     * Unlike ArticleCommentListView, this list keeps its own vertical scrolling and focus, and the
     * decorator starts with its top divider hidden.
     */
    @Override
    protected void initView(Context context) {
        ViewGroup.inflate(context, R.layout.community_bottom_sheet_comment_list, this);
        recyclerView = findViewById(R.id.comment_list_rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        loadMoreDecorator = new LoadMoreRecyclerViewDecorator(getContext());
        loadMoreDecorator.setLoadingText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.loading_comment));
        loadMoreDecorator.setLoadEndText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.load_comment_end));
        loadMoreDecorator.setLoadFailText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.load_comment_fail));
        loadMoreDecorator.hideTopDivider();
        loadMoreDecorator.hideLoadEndDividers();
        loadMoreDecorator.hideLoadFailDividers();
    }


    /**
     * Only the first call creates the adapter; load-more is always attached here, so no flag is
     * taken.
     */
    public void initAdapter(Activity activity) {
        if (adapter == null) {
            adapter = new BottomSheetCommentAdapter(activity);
            recyclerView.setAdapter(adapter);
            adapter.bindToRecyclerView(recyclerView);
            loadMoreDecorator.setComponent(recyclerView);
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
     * resetToEmpty clears the footer state, unlike setIdle in resetLoadMore, which keeps the
     * footer ready for the next load.
     */
    public void hideLoadMore() {
        if (loadMoreDecorator != null) {
            loadMoreDecorator.resetToEmpty();
        }
    }

    /**
     * Only shows the decorator's top divider, which initView hid; it does not change the load-more
     * state.
     */
    public void showLoading() {
        if (loadMoreDecorator != null) {
            loadMoreDecorator.showTopDivider();
        }
    }

    /**
     * Null until initAdapter has run.
     */
    public BottomSheetCommentAdapter getAdapter() {
        return adapter;
    }

    /**
     * Exposed so callers can drive the decorator directly; it exists from construction, before
     * initAdapter.
     */
    public LoadMoreRecyclerViewDecorator getLoadMoreDecorator() {
        return loadMoreDecorator;
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Requires initAdapter first, as adapter is used without a null check. If the RecyclerView is
     * mid-layout, the same list is posted and applied on a later pass instead.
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
        adapter.setNewData(commentList);
    }

    public void setLoadingState(RecyclerView.OnScrollListener onScrollListener) {
        if (null != loadMoreDecorator) {
            loadMoreDecorator.setLoadingState(onScrollListener);
        }
    }

    /**
     * The listener is kept only if the adapter already exists; calls made before initAdapter are
     * dropped.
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
                    // press is always reported as not consumed.
                    listener.onItemLongClick(adapter, view, position);
                    return false;
                }
            });
        }
    }

    public BottomSheetCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs here after the superclass constructor, so recyclerView and loadMoreDecorator
     * are set before any public method is used.
     */
    public BottomSheetCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}
