package com.syralia.cca.module.message.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the link-preview state of outgoing text messages while SendMsgWorker fetches the page:
 * 1 while parsing, 2 when parsing failed. A message without a state reads as 0.
 */
public class MessageNotifier {

    private static final MessageNotifier INSTANCE = new MessageNotifier();

    private final Map<Long, Integer> previewStates = new ConcurrentHashMap<>();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    public void setPreviewState(long messageId, int state) {
        previewStates.put(messageId, state);
    }

    public void cancelPreviewState(long messageId) {
        previewStates.remove(messageId);
    }

    public int getTranslateStatus(long messageId) {
        Integer state = previewStates.get(messageId);
        return state == null ? 0 : state;
    }
}
