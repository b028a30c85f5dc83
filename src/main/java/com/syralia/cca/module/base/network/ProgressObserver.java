/*
 * Adapts an RxJava Observer to abstract hooks for subclasses. onSubscribe2 runs once when the
 * first Disposable is accepted, onItem gets each item and handleError each error, and onComplete
 * does nothing. Subclasses call updateProgress with byte counts, and onPercent fires only when the
 * whole percentage rises. The upstream Disposable is held in disposableRef, and dispose both
 * disposes it and calls onCancel.
 */
package com.syralia.cca.module.base.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 监听文件的进度
 **/
public abstract class ProgressObserver<T> implements Observer<T>, Disposable {

    private final AtomicReference<Disposable> disposableRef = new AtomicReference<>();
    private int lastPercent = 0;

    public abstract void onSubscribe2();

    /**
     * For example, 512 of 2048 bytes gives 25. lastPercent is never reset, and a contentLength of
     * 0 throws ArithmeticException.
     */
    public void updateProgress(long progress, long contentLength) {
       int currentProgress = (int) (progress * 100 / contentLength);
       if (currentProgress > lastPercent) {
           onPercent(currentProgress);
           lastPercent = currentProgress;
       }
    }

    public abstract void onItem(T t);

    public abstract void handleError(Throwable e);

    public abstract void onCancel();

    public abstract void onPercent(int percent);

    @Override
    public void dispose() {
        DisposableHelper.dispose(disposableRef);
        onCancel();
    }

    @Override
    public boolean isDisposed() {
        return disposableRef.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce returns false for any Disposable after the first, so onSubscribe2 runs at most
        // once.
        if (EndConsumerHelper.setOnce(this.disposableRef, d, getClass())) {
            onSubscribe2();
        }
    }

    @Override
    public void onNext(T t) {
        onItem(t);
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    @Override
    public void onComplete() {
        // Do nothing
    }
}
