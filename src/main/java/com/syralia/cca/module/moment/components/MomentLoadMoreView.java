/*
 * Gives the adapter library's load-more footer its layout and the ids of its loading, load-failed
 * and load-ended child views, which the library shows one at a time.
 */
package com.syralia.cca.module.moment.components;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syralia.cca.module.moment.R;

public class MomentLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.moment_layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_tv;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail_layout;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_end_layout;
    }
}
