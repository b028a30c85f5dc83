/*
 * Extends ProgressObserver with empty cancel, error, subscribe and item callbacks, so the only
 * action it takes is logging each upload percentage.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.lib.base.logging.Logger;

public class UploadCallback<T> extends ProgressObserver<T> {
    @Override
    public void onCancel() {

    }

    @Override
    public void handleError(Throwable e) {

    }

    @Override
    public void onSubscribe2() {

    }

    @Override
    public void onItem(T t) {

    }

    @Override
    public void onPercent(int percent) {
        Logger.info("upload progress : " + percent);
    }
}
