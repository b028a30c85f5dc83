/*
 * Holds a singleton plus two compile-time constants: a default level and a disabled flag.
 */
package com.syralia.media.core;

/**
 * 功能配置
 */
public final class MediaConfig {
    public static final MediaConfig INSTANCE = new MediaConfig();

    private MediaConfig() {
    }

    public static final int DEFAULT_LEVEL = 2;

    public static final boolean ENABLED = false;
}
