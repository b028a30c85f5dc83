/*
 * Runs when the 10-second retry timer fires and calls fetchServerAddress again with the manager
 * and action saved in the RetryOnErrorConsumer that scheduled it.
 */
package com.syralia.cca.comp.remote.manager;

import io.reactivex.functions.Consumer;

class RetryConnectTask implements Consumer<Long> {

    final RetryOnErrorConsumer consumer;

    RetryConnectTask(RetryOnErrorConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        RetryOnErrorConsumer consumer = this.consumer;
        consumer.manager.fetchServerAddress(consumer.action);
    }
}
