package com.syralia.cca.module.mine.core.contract;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

public interface CommonContract {

    interface View2<P extends ListContract.BasePresenter2> extends ListContract.Presenter<P> {

        void reload();

        /**
         * These overrides only redeclare the parent's methods; implementers still provide one body
         * each.
         */
        @Override
        void showLoading();

        @Override
        void hideLoading();

        void close();

        void showError(int message);

    }
}
