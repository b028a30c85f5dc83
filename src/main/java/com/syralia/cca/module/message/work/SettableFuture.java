/*
 * Makes the completion methods of WorkManager's AbstractFuture callable from outside, so a worker
 * can return the future from startWork and complete it later from callbacks.
 */
package com.syralia.cca.module.message.work;

import androidx.annotation.Nullable;
import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class SettableFuture<V> extends AbstractFuture<V> {

    /**
     * The constructor is private, so instances can only be made through create().
     */
    private SettableFuture() {
    }

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    @Override
    public boolean set(@Nullable V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
