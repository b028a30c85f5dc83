package com.syralia.cca.module.mine.core.contract;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

public interface CommonContract {

    interface View2<P extends ListContract.BasePresenter2> extends ListContract.Presenter<P> {

        /**
         * Redeclares the parent's showLoading; implementers provide its body (hideLoading keeps the
         * parent's, which dismisses the loading dialog).
         */
        @Override
        void showLoading();

        void close();

        void showError(int message);

    }
}
