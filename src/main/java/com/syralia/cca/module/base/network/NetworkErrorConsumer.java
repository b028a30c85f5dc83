/*
 * Reports a failed RxJava network request: logs the throwable, dismisses the shared loading dialog
 * and shows the generic network error toast, all from accept.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 网络错误通用提示
 */
public class NetworkErrorConsumer implements Consumer<Throwable> {
    private static final String LOG_TAG = "NetWorkConsumer";

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.error("网络请求错误: ", throwable);
        LoadingDialog.dismissLoading();
        ToastUtils.show(R.string.base_network_error);
    }
}
