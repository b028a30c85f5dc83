/*
 * Provides one process-wide ThreadPoolHelper with five core and five maximum threads, created
 * lazily with double-checked locking on the class.
 */
package com.syralia.cca.module.base.util;

public class ThreadPoolHolder {

    static volatile ThreadPoolHelper instance;

    public static ThreadPoolHelper getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolHolder.class) {
                if (instance == null) {
                    instance = new ThreadPoolHelper(5, 5);
                }
            }
        }
        return instance;
    }
}
