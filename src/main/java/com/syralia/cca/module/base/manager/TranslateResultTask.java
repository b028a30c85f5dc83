package com.syralia.cca.module.base.manager;

import com.syralia.cca.lib.base.event.EventCenter;

/**
 * Run on a pool thread when a translation was accepted as a task (no text yet): the translated
 * text arrives later by push. After the wait, event 83 (translation timed out) is posted with the
 * message's seq; a bubble of that message still showing "translating" gets its button back.
 * (attempt and isRoom are the caller's; the wait is the same for every attempt and chat type.)
 */
public class TranslateResultTask implements Runnable {

    static final long WAIT_MILLIS = 20_000L;

    private final long seq;

    public TranslateResultTask(long seq, int attempt, boolean isRoom) {
        this.seq = seq;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(WAIT_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        EventCenter.post(83, seq);
    }
}
