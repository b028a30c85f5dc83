package com.syralia.cca.worker;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors the workers run their requests on: one pool for API requests, one for file
 * downloads, so a long download never holds up a request.
 */
public final class WorkerExecutor {

    public static final Executor apiRequestExecutor = Executors.newFixedThreadPool(3);

    public static final Executor downloadExecutor = Executors.newFixedThreadPool(3);

    private WorkerExecutor() {
    }
}
