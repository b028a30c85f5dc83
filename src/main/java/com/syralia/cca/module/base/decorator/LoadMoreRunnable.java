/*
 * Calls the decorator's setLoadingState with the caller's listener when run, after
 * ScrollEndListener has posted it.
 */
package com.syralia.cca.module.base.decorator;

class LoadMoreRunnable implements Runnable {
    final ScrollEndListener scrollListener;

    LoadMoreRunnable(ScrollEndListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.decorator.setLoadingState(this.scrollListener.listener);
    }
}
