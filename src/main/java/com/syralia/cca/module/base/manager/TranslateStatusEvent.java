package com.syralia.cca.module.base.manager;

/**
 * The translation state update under the name the chat screen uses; see {@link TranslateStateEvent}.
 */
public class TranslateStatusEvent extends TranslateStateEvent {

    public TranslateStatusEvent(long seq, int code, boolean isRoom) {
        super(seq, code, isRoom);
    }
}
