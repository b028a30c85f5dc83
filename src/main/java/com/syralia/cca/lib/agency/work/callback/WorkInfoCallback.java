package com.syralia.cca.lib.agency.work.callback;

import androidx.work.WorkInfo;

/**
 * Told about every state of a work request a module's agency worker enqueued
 * (BaseImplWorker.enqueueUniqueWork). The sub-interfaces also get the finished work's result in
 * the form they need.
 */
public interface WorkInfoCallback {

    void onWorkInfo(WorkInfo workInfo);
}
