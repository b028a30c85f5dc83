/*
 * Shows a swipe-to-refresh list fed by LiveData of Resource<List<T>> from a ViewModel class the
 * subclass names. onCreateView2 wires the refresh listener, adapter, layout manager, divider and
 * load-more footer. It then creates the ViewModel, calls its loadData and observes
 * getFirstPageData; pulling to refresh switches to getRefreshData. Every emission goes through the
 * one observer set by observeData. That observer maps the status onto the adapter, the footer, the
 * loading dialog and a NoDataLayout placeholder, and always ends the refresh spinner.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.mvp.ui.component.NoDataLayout;
import com.syralia.cca.lib.network.util.NetworkStatus;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.decorator.LoadMoreRecyclerViewDecorator;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.base.view.LoadingDialog;

import java.util.List;

/**
 * 加载数据
 */

public abstract class LoadFragment<T, VM extends BaseViewModel, P extends ListContract.BasePresenter2> extends BaseFragment<P> {

    /**
     * Assigned by LoadFragment_ViewBinding during ButterKnife.bind in BaseFragment.onCreateView,
     * so these are ready in onCreateView2 and null after unbind.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    protected LoadMoreRecyclerViewDecorator loadMoreDecorator;
    /**
     * Created on demand by showNoData and dropped by hideNoData.
     */
    private NoDataLayout noDataLayout;
    /**
     * Looked up on demand by the id recyclerView_layout and kept only once found.
     */
    private ViewGroup container;
    private BaseQuickAdapter adapter;

    protected VM viewModel;

    /**
     * Both are kept so the next observeData call can detach the previous observer before attaching
     * a new one.
     */
    private LiveData<Resource<List<T>>> observedData;
    private Observer<Resource<List<T>>> dataObserver;


    /**
     * Needs getView() to be non-null. If recyclerView_layout is missing, nothing is shown and the
     * lookup is tried again on the next call.
     */
    public void showNoData() {
        if(noDataLayout == null){
            noDataLayout = new NoDataLayout(activity);
        }
        if(container == null){
            View rootView = getView();
            View container = rootView.findViewById(R.id.recyclerView_layout);
            if(container != null){
                this.container = (ViewGroup) container;
            }
        }

        // The parent check stops the same placeholder from being added twice when several empty
        // results arrive.
        if(container != null && noDataLayout.getParent() == null){
            noDataLayout.showNoData();
            container.addView(noDataLayout);
        }
    }

    protected void showNoDataOnError() {
        // The placeholder appears only for an empty list, so a failed later page keeps the rows
        // already shown.
        if(adapter.getData() == null || adapter.getData().isEmpty()){
            showNoData();
        }
    }

    protected void showNoDataOnLoadEnd() {
        if(adapter.getData() == null || adapter.getData().isEmpty()){
            showNoData();
        }
    }

    /**
     * Nulling the placeholder makes the next showNoData build a fresh one; nothing happens if the
     * container was never found.
     */
    public void hideNoData() {
        if(container != null && noDataLayout != null){
            container.removeView(noDataLayout);
            noDataLayout = null;
        }
    }

    protected void observeData(LiveData<Resource<List<T>>> listLiveData) {
        // Each call replaces the previous observer; the new one is bound to the fragment's lifecycle.
        hideNoData();
        if (observedData != null && dataObserver != null) {
            observedData.removeObserver(dataObserver);
        }
        observedData = listLiveData;
        listLiveData.observe(this, dataObserver = new Observer<Resource<List<T>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<T>> listResource) {
                switch (listResource.status) {
                    case FIRST_SUCCESS:
                    case SUCCESS:
                        // Replaces the whole list with the emitted data.
                        adapter.setNewData(listResource.data);
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        // Only the first page scrolls back to the top, at offset 0.
                        if (Status.FIRST_SUCCESS == listResource.status) {
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else if (!NetworkStatus.isConnected(BaseApplication.getAppContext())) {
                            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        }
                        // The onDataLoaded hook runs only after the two success statuses.
                        onDataLoaded();
                        break;
                    case LOAD_MORE_COMPLETE:
                        // The footer returns to idle after a page is appended, and any loading
                        // dialog is closed.
                        if (loadMoreDecorator != null) {
                            loadMoreDecorator.setIdle();
                        }
                        LoadingDialog.dismissLoading();
                        break;

                    case LOAD_MORE_END:
                        // No more pages; the placeholder appears only if nothing was ever loaded.
                        if (loadMoreDecorator != null) {
                            loadMoreDecorator.setLoadEnd();
                        }
                        showNoDataOnLoadEnd();
                        break;
                    case ERROR:
                        // The footer shows the retry text set in onCreateView2, and the
                        // placeholder appears only when the list is empty.
                        if (loadMoreDecorator != null) {
                            loadMoreDecorator.setLoadFailed();
                        }
                        LoadingDialog.dismissLoading();
                        showNoDataOnError();
                        break;

                }
                // Runs after every status, including any not listed in the switch, so the spinner
                // never stays on.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_swipe_refresh_recyclerview_layout;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                observeData(getRefreshData());
            }
        });

        // With no item animator, setNewData swaps rows without change animations.
        mRecyclerView.setItemAnimator(null);
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new VirtualLayoutManager(activity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayout.VERTICAL));

        // The footer decorator is attached to the RecyclerView; its listener receives the state
        // codes checked below.
        loadMoreDecorator = new LoadMoreRecyclerViewDecorator(activity);
        loadMoreDecorator.setComponent(mRecyclerView);
        loadMoreDecorator.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 991: reached the bottom
                if (newState == 991 && !adapter.getData().isEmpty()) {
                    observeData(getFirstPageData());
                }
            }
        });
        loadMoreDecorator.setLoadingText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_loading));
        loadMoreDecorator.setLoadEndText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_no_more));
        loadMoreDecorator.setLoadFailText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.card_load_failed_and_retry));
        loadMoreDecorator.hideLoadEndDividers();
        loadMoreDecorator.hideLoadFailDividers();

        // ViewModelProvider(this) scopes the ViewModel to this fragment; loadData gets the page
        // title before the first page is observed.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        viewModel.loadData(getPageTitle());
        observeData(getFirstPageData());
    }

    public abstract Class<VM> getViewModelClass();

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract LiveData<Resource<List<T>>> getFirstPageData();


    /**
     * By default, null is passed to viewModel.loadData.
     */
    protected String getPageTitle() { return null; };


    protected abstract LiveData<Resource<List<T>>> getRefreshData();

    protected void onDataLoaded() {
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public void setPresenter(P p) {
        presenter = p;
    }


    @Override
    public String providePageName() {
        return "";
    }

    /**
     * Returns null unless the placeholder exists and is currently a child of the container
     * (indexOfChild gives -1 otherwise).
     */
    public NoDataLayout findNoDataLayout() {
        if(container == null || noDataLayout == null){
            return null;
        }
        int index = container.indexOfChild(noDataLayout);
        if (index == -1) {
            return null;
        }
        return noDataLayout;
    }
}
