/*
 * Timer callback that asks an ArticlePresenter's view to refresh its list; the emitted tick value
 * is ignored.
 */
package com.syralia.cca.module.community.feature.presenter;

import io.reactivex.functions.Consumer;

class DelayedRefresh implements Consumer<Long> {

    final ArticlePresenter presenter;

    DelayedRefresh(ArticlePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void accept(Long aLong) throws Exception {
        presenter.view.refreshList();
    }
}
