/*
 * Wraps AbstractFuture so that its completion methods set, setException and setFuture are public,
 * letting code outside the class complete the future. Instances come only from the create factory,
 * since the constructor is private.
 */
package com.syralia.cca.module.moment.work;

import androidx.annotation.Nullable;
import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class SettableFuture<V> extends AbstractFuture<V> {

    private SettableFuture() {

    }
    
    public static <V> SettableFuture<V> create(){
        return new SettableFuture<V>();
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
