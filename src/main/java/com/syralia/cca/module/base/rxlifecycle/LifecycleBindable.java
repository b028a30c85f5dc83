package com.syralia.cca.module.base.rxlifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Lets callers end an Rx stream when the host is destroyed without knowing its lifecycle event
 * type.
 */
public interface LifecycleBindable {
    /**
     * 当前生命周期销毁时停止订阅
     *
     * @param <T> T
     * @return LifecycleTransformer
     */
    <T> LifecycleTransformer<T> bindUntilDestroy();
}
