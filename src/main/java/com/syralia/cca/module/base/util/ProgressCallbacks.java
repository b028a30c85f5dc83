package com.syralia.cca.module.base.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The uploads of messages in flight, by message id: the sender puts a message's upload call here
 * and removes it when the upload ends, so the message's bubble can find it to show progress or
 * cancel it.
 */
public final class ProgressCallbacks {

    private static final Map<Long, Object> CALLBACKS = new ConcurrentHashMap<>();

    private ProgressCallbacks() {
    }

    public static Map<Long, Object> getCallbacks() {
        return CALLBACKS;
    }
}
