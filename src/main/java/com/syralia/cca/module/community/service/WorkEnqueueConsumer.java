/*
 * Runs on the main thread to register a WorkInfoObserver on the download's LiveData. It keeps the
 * subscriber and emitter so that the observer can reach the stored action arguments and finish the
 * stream.
 */
package com.syralia.cca.module.community.service;

import androidx.lifecycle.LiveData;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class WorkEnqueueConsumer implements Consumer<String> {

    final DownloadSubscriber subscriber;
    final LiveData data;
    final ObservableEmitter emitter;

    WorkEnqueueConsumer(DownloadSubscriber subscriber, LiveData data, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.data = data;
        this.emitter = emitter;
    }

    @Override
    public void accept(String s) throws Exception {
        // The service is the lifecycle owner, so observation stops when the service is destroyed.
        data.observe(subscriber.service, new WorkInfoObserver(this));
    }
}
