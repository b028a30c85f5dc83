/*
 * Pairs a presenter whose one action is checking a URL with a view that hears the outcome through
 * onSuccess or onError; BrowserPresenter and DownloadTransferActivity implement the two sides.
 */
package com.syralia.cca.module.web.contract;

import com.syralia.cca.comp.base.arch.mvp.contract.BaseEventHolder;

public interface BrowserContract {

    interface Presenter extends BaseEventHolder.BaseEvent {
        void validateUrl(String url);
    }

    interface View2<P extends BrowserContract.Presenter> extends BaseEventHolder.BaseView<P> {

        /**
         * 操作成功返回
         *
         * @param data  返回的数据
         */
        void onSuccess(Object data);


        /**
         * 出错的话会调用这个方法
         *
         * @param msg 出错信息提示
         */
        void onError(String msg);
    }


}
