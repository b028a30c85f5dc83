/*
 * A load-more footer for BaseQuickAdapter that tells the adapter which layout to use and which
 * view ids show loading, failure and end of data.
 */
package com.syralia.cca.module.base.view.simpledatalist;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syralia.cca.module.base.R;

public class SimpleLoadMoreView extends LoadMoreView {

    private boolean placeholderEnabled = false;

    public SimpleLoadMoreView() {
    }

    public SimpleLoadMoreView(boolean placeholderEnabled) {
        this.placeholderEnabled = placeholderEnabled;
    }

    @Override
    public int getLayoutId() {
        // The flag picks between two footer layouts; both must contain the three ids returned
        // below.
        return placeholderEnabled ? R.layout.base_simple_data_loadmore_view_with_placeholder : R.layout.base_simple_data_loadmore_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_failed;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_no_more;
    }
}
