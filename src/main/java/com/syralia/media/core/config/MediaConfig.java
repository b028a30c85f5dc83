/*
 * Holds a private prefix and a test demo key built from it, reachable only through the singleton
 * instance.
 */
package com.syralia.media.core.config;

public final class MediaConfig {

    private static final String PREFIX = "media_core_";

    private static final String TEST_DEMO_NAME = PREFIX + "test_demo";

    public static final MediaConfig INSTANCE = new MediaConfig();

    private MediaConfig(){}

}
