/*
 * Lets a worker create a pending ListenableFuture, return it from startWork and complete it later
 * from a callback. Instances come only from create(). The overrides only make set, setException
 * and setFuture public.
 */
package com.syralia.cca.module.base.work;

import androidx.annotation.Nullable;
import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class SettableFuture<V> extends AbstractFuture<V> {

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
