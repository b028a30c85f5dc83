/*
 * Holds common-module config keys behind a singleton: a private prefix, and a private test demo
 * name built from that prefix.
 */
package com.syralia.media.core.config;

/**
 * 存放公共配置
 */
public final class CommonConfig {

    /**
     * 公共模块前缀
     */
    private static final String COMMON_PREFIX = "media_core_common_";

    /**
     * 公共模块测试配置名
     */
    private static final String COMMON_TEST_DEMO_NAME = COMMON_PREFIX + "test_demo";

    public static final CommonConfig INSTANCE = new CommonConfig();

    private CommonConfig() {}
}
