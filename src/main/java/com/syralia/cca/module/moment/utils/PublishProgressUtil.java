package com.syralia.cca.module.moment.utils;

import com.syralia.cca.lib.base.logging.Logger;

/**
 * Told by PublishWork when a moment publish has finished (succeeded or failed); keeps the outcome
 * of the last one.
 */
public class PublishProgressUtil {

    private static final PublishProgressUtil INSTANCE = new PublishProgressUtil();

    private Boolean lastSucceeded;

    public static PublishProgressUtil getInstance() {
        return INSTANCE;
    }

    public void onPublishFinished(boolean succeeded) {
        lastSucceeded = succeeded;
        Logger.info("moment publish finished: " + (succeeded ? "success" : "failure"));
    }
}
