/*
 * Runs the insertion of call-result messages as a JobIntentService by passing each intent to a new
 * CallResultInsertService instance's onHandleIntent on this job's worker thread.
 */
package com.syralia.cca.module.message.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * @desc 插入音视频结果消息
 */
public class CallResultInsertBackgroundService extends JobIntentService {

    private static final String TAG = "CallResultInsertService";

    /**
     * JobIntentService expects this job id to stay the same each time work is enqueued for this
     * class.
     */
    public static final int JOB_ID = 10113;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        new CallResultInsertService().onHandleIntent(intent);
    }
}
