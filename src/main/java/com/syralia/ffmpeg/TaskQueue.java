/*
 * Process-wide singleton that runs video tasks one at a time on a background worker. enqueue adds
 * a task under the queue lock and starts a worker when none is running. The worker polls tasks and
 * dispatches them by runtime type to the run*Task methods, which execute the task and log its
 * timing. runBlocking runs a task on the caller's thread once the worker has exited, using paused
 * to hold back any new worker meanwhile. stop clears running, joins the worker and empties the
 * queue.
 */
package com.syralia.ffmpeg;

import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueue {
    private final String tag = TaskQueue.class.getSimpleName();
    private final Queue<VideoEncodeTask> taskQueue = new LinkedList<>();
    private volatile boolean running = false;
    private volatile boolean paused = false;

    private Thread worker;

    private static TaskQueue instance;

    private TaskQueue() {

    }

    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }

        return instance;
    }

    /**
     * Speed is source ms divided by elapsed ms; for example, a 60000 ms source converted in 20000
     * ms logs 3.0 x.
     */
    private void runTranscodeTask(VideoConvertTask task) {
        Log.d(tag, String.format("转码任务开始: %s", task.getInputPath()));
        long start = System.currentTimeMillis();

        int ret = task.execute();

        Log.d(tag, String.format("VideoInfo: %s", task.getSrcInfo().describe()));

        long elapsedMs = System.currentTimeMillis() - start;
        long srcDuration = task.getSrcInfo().durationUs / 1000;

        Log.d(tag, String.format("转码任务结束: ret = %d time = %d ms duration = %s ms speed = %2f x \r\n", ret, elapsedMs, srcDuration, (float) srcDuration / elapsedMs));
    }

    private void runEffectTask(VideoEffectTask task) {
        Log.d(tag, String.format("视频特效任务开始: %s", task.getInputPath()));
        long start = System.currentTimeMillis();
        int ret = task.execute();

        Log.d(tag, String.format("VideoInfo: %s", task.getSrcInfo().describe()));
        long elapsedMs = System.currentTimeMillis() - start;
        long srcDuration = task.getSrcInfo().durationUs / 1000;

        Log.d(tag, String.format("视频特效任务结束: ret = %d time = %d ms duration = %s ms speed = %2f x \r\n",
                ret, elapsedMs, srcDuration, (float) srcDuration / elapsedMs));
    }

    private void runWatermarkTask(WatermarkTask task) {
        Log.d(tag, String.format("水印任务开始: %s", task.getInputPath()));
        long start = System.currentTimeMillis();

        int ret = task.execute();

        Log.d(tag, String.format("VideoInfo: %s", task.getSrcInfo().describe()));
        long elapsedMs = System.currentTimeMillis() - start;
        long srcDuration = task.getSrcInfo().durationUs / 1000;

        Log.d(tag, String.format("水印任务结束: ret = %d time = %d ms duration = %s ms speed = %2f x", ret, elapsedMs, srcDuration, (float) srcDuration / elapsedMs));
    }

    /**
     * Called only from enqueue with the queue lock held, so running becomes true before another
     * enqueue can check it.
     */
    private void startWorker() {
        Log.d(tag, "startVideoTaskSubThread: start");

        running = true;

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker exits on an empty queue, clearing running under the queue lock so the
                // next enqueue starts a new worker, or on a cleared running flag.
                do {
                    VideoEncodeTask task;

                    synchronized (taskQueue) {
                        if (taskQueue.isEmpty()) {
                            running = false;
                            break;
                        }

                        // A cleared flag here means stop was called; the queued tasks stay in
                        // place for stop to clear.
                        if (!running) {
                            break;
                        }

                        task = taskQueue.poll();
                    }

                    if (task != null) {
                        // The task has already been polled, so it waits in 1 s steps until
                        // runBlocking finishes.
                        while (paused) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }


                        // A task of any other type is dequeued and dropped without running.
                        if (task instanceof WatermarkTask) {
                            runWatermarkTask((WatermarkTask) task);
                        } else if (task instanceof VideoConvertTask) {
                            runTranscodeTask((VideoConvertTask) task);
                        } else if (task instanceof VideoEffectTask) {
                            runEffectTask((VideoEffectTask) task);
                        }
                    }
                } while (running);

                Log.d(tag, "startVideoTaskSubThread: stop");
            }
        });
        worker.start();
    }

    public void enqueue(VideoEncodeTask task) {
        synchronized (taskQueue) {
            taskQueue.add(task);

            // running is read under the queue lock, where the worker clears it on an empty queue.
            if (!running) {
                startWorker();
            }
        }
    }

    /**
     * Synchronized on the instance, so blocking calls run one after another. It waits in 1 s steps
     * until the worker exits. paused then keeps a worker started by a later enqueue from running
     * its task alongside this one.
     */
    public synchronized int runBlocking(VideoEncodeTask task) {
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        paused = true;
        int ret = task.execute();
        paused = false;
        return ret;
    }

    /**
     * running is checked only between tasks, so the join waits for the current task to finish
     * before the queue is cleared.
     */
    public void stop() {
        running = false;
        try {
            // No worker exists until the first enqueue.
            if (worker != null) worker.join();
            taskQueue.clear();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
