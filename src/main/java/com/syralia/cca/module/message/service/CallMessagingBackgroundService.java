/*
 * Runs call signaling work as a JobIntentService by handing each intent to a fresh
 * CallMessagingService instance, whose handling code then runs on this job's worker thread.
 */
package com.syralia.cca.module.message.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * @desc 信令交互
 */
public class CallMessagingBackgroundService extends JobIntentService {

    private static final String TAG = CallMessagingBackgroundService.class.getSimpleName();

    /**
     * JobIntentService expects the same job id every time work is enqueued for a given service
     * class.
     */
    public static final int JOB_ID = 10112;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        new CallMessagingService().onHandleIntent(intent);
    }
}
