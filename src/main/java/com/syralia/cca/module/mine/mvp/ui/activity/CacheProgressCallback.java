/*
 * Bridges a SizeCalculator into an RxJava stream: each size reported by onSize is emitted as
 * onNext on the given emitter, while start, error and complete are left empty, so only sizes reach
 * the stream.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import com.syralia.cca.lib.base.event.SizeCalculator;

import io.reactivex.ObservableEmitter;

class CacheProgressCallback extends SizeCalculator.Callback {
    final CacheActivity activity;
    final ObservableEmitter emitter;

    CacheProgressCallback(CacheActivity activity, ObservableEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public void onSize(long size) {
        emitter.onNext(size);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onComplete() {
    }
}
