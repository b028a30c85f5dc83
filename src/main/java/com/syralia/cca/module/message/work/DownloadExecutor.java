/*
 * A fixed-size thread pool whose workers can be held back between tasks: pause() sets a flag under
 * pauseLock, and each worker checks it in beforeExecute and waits on resumeCondition until
 * resume() clears it and wakes all waiters. Pausing does not stop tasks already running; it only
 * keeps the next task on each thread from starting. Task start, task finish and pool termination
 * are logged.
 */
package com.syralia.cca.module.message.work;

import com.syralia.cca.lib.base.logging.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 功能描述：定制的下载线程池
 */
public class DownloadExecutor extends ThreadPoolExecutor {

    private static final String THREAD_NAME = "download-executor";

    /**
     * 默认可以同时工作的下载线程
     */
    public static DownloadExecutor defaultExecutor = DownloadExecutor.newDownloadExecutor(3);

    private ReentrantLock pauseLock = new ReentrantLock();

    private Condition resumeCondition = pauseLock.newCondition();
    /**
     * Guarded by pauseLock: it is read in beforeExecute and written in pause and resume only while
     * that lock is held.
     */
    private boolean paused;

    private DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                             TimeUnit unit, BlockingQueue<Runnable> workQueue,
                             ThreadFactory threadFactory,
                             RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * Core and maximum sizes are both tasks, so the pool runs at most tasks threads and further
     * work waits in the unbounded deque. Because that queue never fills, the discard policy only
     * drops tasks submitted after shutdown. defaultExecutor is built with 3.
     */
    public static DownloadExecutor newDownloadExecutor(int tasks) {
        return new DownloadExecutor(tasks,
                tasks,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // The while loop re-checks paused after every wake-up, so a spurious wake, or a pause()
        // issued again before this thread runs, keeps the worker waiting.
        pauseLock.lock();
        try {
            while (paused) resumeCondition.await();
        } catch (InterruptedException ie) {
            // Restores the interrupt flag and lets the task run anyway, so an interrupt ends the
            // wait rather than skipping the task.
            t.interrupt();
        } finally {
            pauseLock.unlock();
        }
        Logger.info("Thread " + t.getName() + " start");
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Logger.info("Thread " + Thread.currentThread().getName() + " finish");
    }

    @Override
    protected void terminated() {
        super.terminated();
        Logger.info("Thread pool finish");
    }

    public void pause() {
        pauseLock.lock();
        try {
            paused = true;
        } finally {
            pauseLock.unlock();
        }
    }

    public void resume() {
        pauseLock.lock();
        try {
            paused = false;
            // signalAll wakes every worker parked in beforeExecute, not just one.
            resumeCondition.signalAll();
        } finally {
            pauseLock.unlock();
        }
    }
}
