package com.syralia.cca.module.base.manager;

import com.syralia.cca.module.base.service.TranslateService;

/**
 * Updates a message's translation state off the main thread, as
 * {@link TranslateService#handleTranslateEvent}: code 0 marks the translation finished, 1 and 2
 * mark a user or group message's translation as under way again.
 */
public class TranslateStateEvent implements Runnable {

    private final long seq;
    private final int code;
    private final boolean isRoom;

    public TranslateStateEvent(long seq, int code, boolean isRoom) {
        this.seq = seq;
        this.code = code;
        this.isRoom = isRoom;
    }

    @Override
    public void run() {
        TranslateService.handleTranslateEvent(code, seq, isRoom);
    }
}
