package com.syralia.cca.lib.network.bean;

/**
 * A value of an API result that may be absent (RxJava streams cannot carry null).
 */
public class Optional<T> {

    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    /** The value, or null when there is none. */
    public T get() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }
}
