package com.syralia.cca.module.moment.utils;

import com.syralia.cca.lib.base.logging.Logger;

/**
 * Told by PublishWork when a moment publish has finished (succeeded or failed).
 */
public class PublishProgressUtil {

    private static final PublishProgressUtil INSTANCE = new PublishProgressUtil();

    public static PublishProgressUtil getInstance() {
        return INSTANCE;
    }

    public void onPublishFinished(boolean succeeded) {
        Logger.info("moment publish finished: " + (succeeded ? "success" : "failure"));
    }
}
