package com.syralia.cca.module.base.view;

import com.syralia.cca.module.base.view.simpledatalist.SimpleLoadMoreView;

/**
 * The "loading more / no more" footer of a list, without the placeholder row.
 */
public class CustomLoadMoreView extends SimpleLoadMoreView {

    public CustomLoadMoreView() {
        super(false);
    }
}
