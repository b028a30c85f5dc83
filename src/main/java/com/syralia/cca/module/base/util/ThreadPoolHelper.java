/*
 * Wraps a ThreadPoolExecutor that is built lazily on first use and rebuilt whenever the previous
 * one has been shut down or has terminated. Every public method calls ensureExecutor before it
 * uses the field.
 */
package com.syralia.cca.module.base.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPoolHelper {

    volatile ThreadPoolExecutor executor;

    private void ensureExecutor() {
        // The check is repeated under the class lock so that two threads racing here build only
        // one executor; the volatile field publishes the new executor to other threads.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (ThreadPoolHelper.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    // The queue is unbounded, so work past the core threads waits in the queue
                    // instead of adding threads toward maxPoolSize. The discard policy therefore
                    // drops tasks only after shutdown.
                    BlockingQueue<Runnable> runnableDeque = new LinkedBlockingDeque<>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    RejectedExecutionHandler e = new ThreadPoolExecutor.DiscardPolicy();
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 3000, TimeUnit.MILLISECONDS, runnableDeque, threadFactory, e);
                }
            }
        }
    }

    public ThreadPoolHelper(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    private int corePoolSize;

    private int maxPoolSize;


    public void execute(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }

    public void remove(Runnable runnable) {
        ensureExecutor();
        executor.remove(runnable);
    }

    public Future submit(Runnable runnable) {
        ensureExecutor();
        return executor.submit(runnable);
    }
}
