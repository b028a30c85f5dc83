package com.syralia.cca.module.message.components.chat;

/**
 * 时间常量。
 */
public final class TimeConstants {
    /**
     * 毫秒时间常量（7天）
     */
    private static final int WEEK_MILLIS = 7 * 24 * 3600 * 1000;

}
