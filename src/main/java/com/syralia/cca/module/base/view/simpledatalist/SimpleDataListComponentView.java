/*
 * A FrameLayout that wraps a SwipeRefreshLayout, a RecyclerView driven by a BaseQuickAdapter, and
 * a container that shows an empty or failure view. Callers set it up with the chained with*
 * methods, call init() to attach the adapter and layout manager, and then pass each load result to
 * setData. The pull-to-refresh and load-more callbacks set loadWay before calling out. That way
 * the next setData either replaces the list (NewData) or adds to it (AddData). The result decides
 * whether the status container is shown or the adapter's load-more footer reports complete, end or
 * failure.
 */
package com.syralia.cca.module.base.view.simpledatalist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;

import java.util.List;

/**
 * Builder-style list. withAdapter must come first because later setters use the adapter. Layout
 * manager and placeholder are read only in init().
 */
public class SimpleDataListComponentView<D> extends FrameLayout {

    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.statusContainer)
    FrameLayout mStatusContainer;

    private Context context;
    private BaseQuickAdapter adapter;
    private List<D> data;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private boolean refreshEnabled = false;
    /**
     * NewData replaces the current items and scrolls to the top; AddData appends. Refresh sets
     * NewData and load-more sets AddData.
     */
    private LoadWay loadWay = LoadWay.NewData;
    private View emptyView;
    private View failedView;
    private boolean statusForceDisabled = false;
    private boolean placeholderEnabled = false;
    private RecyclerView.LayoutManager layoutManager;
    private boolean autoDisableLoadMore = true;
    /**
     * Makes disableLoadMoreIfNotFullPage run only on the first non-empty result after a refresh. A
     * successful refresh through setData(success, isRefresh, data) clears it again.
     */
    private boolean fullPageChecked;

    public SimpleDataListComponentView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleDataListComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDataListComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.base_simple_data_list_component_view, this);
        // Fills the @BindView fields through the generated binding class. Those fields are null
        // until this runs, so it has to follow inflate.
        ButterKnife.bind(this);
    }

    private void showLoadFailed() {
        Logger.log("simpledatalist---加载失败");
        // If the list already has items, a failure is shown in the footer so they stay visible.
        // Only an empty list switches to the failed view.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.loadMoreFail();
            Logger.log("simpledatalist---adapter_bottom");
        } else {
            Logger.log("simpledatalist---failedview");
            showFailedView();
        }
    }

    /**
     * An index of -1 appends and any other value inserts at that index. A non-empty NewData result
     * clears the old items, adds the new ones and scrolls to the top. An empty AddData result
     * calls loadMoreEnd. An empty NewData result shows the empty view, unless the status view is
     * forced off, and leaves the adapter's items in place.
     */
    private void applyData(int index) {
        if (data != null && data.size() > 0) {
            if (loadWay == LoadWay.NewData) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            if (index == -1) {
                adapter.addData(data);
            } else {
                adapter.addData(index, data);
            }
            // 自动判断是否填充满屏幕
            if (autoDisableLoadMore && !fullPageChecked) {
                adapter.disableLoadMoreIfNotFullPage();
                fullPageChecked = true;
            }
            if (loadWay == LoadWay.NewData) {
                mRecyclerView.scrollToPosition(0);
            }
        }
        if (data != null && data.size() > 0) {
            hideStatusView();
            adapter.loadMoreComplete();
            Logger.log("loadMoreComplete+mNewDatas.size()=" + data.size());
        } else {
            if (loadWay == LoadWay.NewData) {
                if (!statusForceDisabled) {
                    showEmptyView();
                } else {
                    hideStatusView();
                }
            } else {
                adapter.loadMoreEnd();
                Logger.log("loadMoreEnd");
            }
        }
    }

    private void hideStatusView() {
        // Skips the work when the container is already hidden, so a stream of successful loads
        // does not keep clearing it.
        if (mStatusContainer.getVisibility() != GONE) {
            mStatusContainer.removeAllViews();
            mStatusContainer.setVisibility(GONE);
        }
    }

    private void setupRecyclerView() {
        // A load-more listener has bound the adapter to the list already; a static list binds it here.
        if (loadMoreListener == null) {
            adapter.bindToRecyclerView(mRecyclerView);
        } else {
            mRecyclerView.setAdapter(adapter);
        }
        if (layoutManager == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.layoutManager = layoutManager;
        }
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setLoadMoreView(new SimpleLoadMoreView(placeholderEnabled));
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Lets up to 30 views of view type 0 be kept for reuse instead of RecyclerView's default
        // of 5. Other view types keep the default.
        recycledViewPool.setMaxRecycledViews(0, 30);
        mRecyclerView.setRecycledViewPool(recycledViewPool);
    }

    private void showFailedView() {
        // The failed view checks statusForceDisabled itself. showEmptyView does not, and relies on
        // its callers for that.
        if (failedView != null && !statusForceDisabled) {
            mStatusContainer.setVisibility(VISIBLE);
            mStatusContainer.removeAllViews();
            mStatusContainer.addView(failedView);
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            mStatusContainer.setVisibility(VISIBLE);
            mStatusContainer.removeAllViews();
            mStatusContainer.addView(emptyView);
        }
    }

    private void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    public void init() {
        setupRecyclerView();
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public enum LoadWay {
        NewData,
        AddData
    }

    public SimpleDataListComponentView withAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        // Turns refresh off and drops any refresh listener, so withRefresh has to be called after
        // withAdapter to take effect.
        setEnableRefresh(false, null);
        return this;
    }

    public SimpleDataListComponentView withLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
        // Both branches use the adapter, so withAdapter must have been called already. A null
        // listener turns load-more off.
        if (listener != null) {
            setEnableLoadMore();
        } else {
            adapter.setEnableLoadMore(false);
        }
        return this;
    }

    public SimpleDataListComponentView withAutoDisableLoadMore(boolean autoDisableLoadMore) {
        this.autoDisableLoadMore = autoDisableLoadMore;
        return this;
    }

    public SimpleDataListComponentView withRefresh(RefreshListener listener) {
        setEnableRefresh(true, listener);
        return this;
    }

    public SimpleDataListComponentView addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
        return this;
    }

    public SimpleDataListComponentView withPlaceholder(boolean withPlaceholder) {
        this.placeholderEnabled = withPlaceholder;
        return this;
    }

    public SimpleDataListComponentView withLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public SimpleDataListComponentView withEmptyView(View view) {
        this.emptyView = view;
        return this;
    }

    public SimpleDataListComponentView withFailedView(View view) {
        this.failedView = view;
        return this;
    }

    public SimpleDataListComponentView withDefaultStatusView(Context context, String noDataTip, OnClickListener onTryAgainClick) {
        // Inflated with no parent, so the layout params of each layout's root are not applied. A
        // null tip leaves the layout's own text.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.base_no_data_list_layout, null);
        View failView = LayoutInflater.from(context).inflate(R.layout.base_no_network_layout, null);
        TextView tryAgainView = (TextView) failView.findViewById(R.id.tv_try_again);
        TextView tvNothing = (TextView) emptyView.findViewById(R.id.tv_nothing);
        if (noDataTip != null) {
            tvNothing.setText(noDataTip);
        }
        if (onTryAgainClick != null) {
            tryAgainView.setOnClickListener(onTryAgainClick);
        }
        withFailedView(failView);
        withEmptyView(emptyView);
        return this;
    }

    /**
     * Clears the adapter's backing list without notifying it; callers follow this with a data
     * update that refreshes the list.
     */
    public void reset() {
        data = null;
        loadWay = LoadWay.NewData;
        adapter.getData().clear();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public boolean isForceDisableStatusView() {
        return statusForceDisabled;
    }

    public void setIsForceDisableStatusView(boolean isForceDisableStatusView) {
        this.statusForceDisabled = isForceDisableStatusView;
    }

    /**
     * Only swaps the adapter's list. It does not touch the status container or the footer state,
     * which setJustLoadComplete, setJustLoadEnd or setJustLoadFailed handle. Empty or null data
     * changes nothing.
     */
    public void setJustData(List<D> data) {
        if (refreshEnabled) {
            setRefreshing(false);
        }
        this.data = data;
        if (data != null && data.size() > 0) {
            if (loadWay == LoadWay.NewData) {
                adapter.getData().clear();
                adapter.setNewData(this.data);
            } else {
                adapter.setNewData(this.data);
            }
        }
    }

    public void setJustLoadComplete() {
        if (data != null && data.size() > 0) {
            hideStatusView();
            adapter.loadMoreComplete();
        }
    }

    /**
     * true shows the empty view over the list; false marks the footer as having no more items.
     */
    public void setJustLoadEnd(boolean showEmptyView) {
        if (showEmptyView) {
            showEmptyView();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void setJustLoadFailed() {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.loadMoreFail();
        } else {
            showFailedView();
        }
    }

    public void setData(boolean success, List<D> data) {
        setData(success, data, -1);
    }

    public void setData(boolean success, boolean isRefresh, List<D> data) {
        // Only a successful refresh resets the list. After a failed refresh the old items stay, so
        // showLoadFailed finds them and reports the failure in the footer.
        if (isRefresh && success) {
            reset();
            fullPageChecked = false;
        }
        setData(success, data, -1);
    }

    public void setData(boolean success, List<D> data, int index) {
        // The refresh spinner is stopped whether the load succeeded or failed.
        if (refreshEnabled) {
            setRefreshing(false);
        }
        this.data = data;
        if (success) {
            applyData(index);
        } else {
            showLoadFailed();
        }
    }

    public void setLoadWay(LoadWay loadWay) {
        this.loadWay = loadWay;
    }

    public void checkEmpty() {
        // Shows the empty view when the adapter has no items, even if loadWay was AddData.
        if (adapter.getData().size() == 0) {
            showEmptyView();
            // 列表为空时，下次加载按新数据处理
            loadWay = LoadWay.NewData;
        }
    }

    public void setEnableRefresh(boolean enabled, RefreshListener listener) {
        refreshEnabled = enabled;
        refreshListener = listener;
        mRefreshLayout.setEnabled(enabled);
        if (enabled) {
            // loadWay is set before the listener runs so that the data it delivers replaces the
            // list.
            mRefreshLayout.setOnRefreshListener(() -> {
                setLoadWay(LoadWay.NewData);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            });
        }
    }

    public void setEnableLoadMore() {
        adapter.setEnableLoadMore(true);
        if (loadMoreListener != null) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Set to AddData before the callback so the page it delivers is appended.
                    setLoadWay(LoadWay.AddData);
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }, this.mRecyclerView);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
