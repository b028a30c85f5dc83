/*
 * Base activity that overlays a loading indicator and a no-data view onto the layout with id
 * recyclerView_layout. Both overlays are created lazily, added only when they have no parent, and
 * dropped when removed, so each show after a removal builds a fresh instance. finishPending swaps
 * the no-data view for the loading indicator, and onSuccess or hideLoading takes the indicator
 * away.
 */
package com.syralia.cca.module.web.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.mvp.ui.component.NoDataLayout;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.LoadingLayout;
import com.syralia.cca.module.web.R;

public abstract class LoadActivity<P extends ListContract.BasePresenter2> extends BaseActivity<P> {

    private ViewGroup recyclerLayout;
    private ViewGroup containerLayout;
    private LoadingLayout loadingLayout;
    private NoDataLayout noDataLayout;


    /**
     * 显示加载Loading
     */
    private void attachLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = new LoadingLayout(activity);
        }
        // The container is looked up again on every call, so a view found here replaces one given
        // through setRecyclerLayout; the setter only counts when the id is absent.
        View view = findViewById(R.id.recyclerView_layout);
        if (view != null) {
            recyclerLayout = (ViewGroup) view;
        }
        // The parent check stops the same indicator being added twice when this runs again before
        // a removal.
        if (recyclerLayout != null && loadingLayout.getParent() == null) {
            recyclerLayout.addView(loadingLayout);
            loadingLayout.show();
        }
    }

    /**
     * 移除加载Loading
     */
    private void removeLoadingLayout() {
        if (recyclerLayout != null && loadingLayout != null) {
            loadingLayout.hide();
            recyclerLayout.removeView(loadingLayout);
            // Dropping the instance means the next attach creates a new LoadingLayout.
            loadingLayout = null;
        }
    }

    /**
     * 这里是外部获取 noData UI 的实例
     *
     * @return NoDataLayout or null
     */
    public NoDataLayout getNoDataLayout() {
        if (containerLayout == null || noDataLayout == null) {
            return null;
        }
        // A no-data view that is no longer a child of the container is reported as null.
        if (containerLayout.indexOfChild(noDataLayout) == -1){
            return null;
        }
        return noDataLayout;
    }

    public void onSuccess(Object data) {
        hideLoading();
    }

    /**
     * 显示无数据UI
     */
    public void showNoData() {
        if (noDataLayout == null) {
            noDataLayout = new NoDataLayout(activity);
        }
        // Unlike the loading path, the container is looked up only when none is set, so a view
        // given through setContainerLayout takes precedence here.
        if (containerLayout == null) {
            View view = findViewById(R.id.recyclerView_layout);
            if (view != null) {
                containerLayout = (ViewGroup) view;
            }
        }
        if (containerLayout != null && noDataLayout.getParent() == null) {
            noDataLayout.showNoData();
            containerLayout.addView(noDataLayout);
        }
    }


    /**
     * 移除无数据UI并显示加载Loading
     */
    public void onRetry() {
        finishPending();
    }

    /**
     * 移除无数据UI
     */
    public void removeNoDataLayout() {
        if (containerLayout != null && noDataLayout != null) {
            containerLayout.removeView(noDataLayout);
            noDataLayout = null;
        }
    }

    public void finishPending() {
        removeNoDataLayout();
        attachLoadingLayout();
    }

    public void setRecyclerLayout(ViewGroup recyclerLayout) {
        this.recyclerLayout = recyclerLayout;
    }

    public void setContainerLayout(ViewGroup containerLayout) {
        this.containerLayout = containerLayout;
    }

    @Override
    public void hideLoading() {
        removeLoadingLayout();
    }
}
