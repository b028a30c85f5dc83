/*
 * Runs a quick reply as JobIntentService work. onHandleWork creates a plain QuickReplyService
 * object and calls its onHandleIntent directly on the job thread, and JOB_ID identifies this job.
 */
package com.syralia.cca.module.message.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * 在后台通过 QuickReplyService 处理快速回复
 */
public class QuickReplyBackgroundService extends JobIntentService {

    private static final String TAG = "QuickReplyBackgroundService";

    public static final int JOB_ID = 10115;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        QuickReplyService quickReplyService = new QuickReplyService();
        quickReplyService.onHandleIntent(intent);
    }
}
