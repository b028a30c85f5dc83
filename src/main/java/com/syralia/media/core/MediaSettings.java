/*
 * Reads and writes video decoder, beauty and filter settings as key-value pairs through SpUtil,
 * pairing each getter with the writer that uses the same key.
 */
package com.syralia.media.core;

import com.syralia.utils.SpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 读写美颜设置
 */
public final class MediaSettings {
    private MediaSettings() {
    }

    public static final MediaSettings INSTANCE = new MediaSettings();

    /**
     * 默认美颜结果
     */
    public static final int DEFAULT_BEAUTY = 50;

    public final int getVideoDecoderConfig() {
        return SpUtil.Companion.getInt("video_decoder_config", 0);
    }

    public final boolean isVideoDecoderConfigOn(int value) {
        // Despite its name, this writes value under the key getVideoDecoderConfig reads and
        // returns SpUtil.put's result.
        return SpUtil.Companion.put("video_decoder_config", value);
    }

    /**
     * Writes like the decoder setter; getBeautyBrightness and getBeautyBuffing read these keys
     * back, defaulting to 50.
     */
    public final boolean isBeautyBrightnessOn(int value) {
        return SpUtil.Companion.put("beauty_brightness", value);
    }

    public final boolean isBeautyBuffingOn(int value) {
        return SpUtil.Companion.put("beauty_buffing", value);
    }

    public final int getBeautyBrightness() {
        return SpUtil.Companion.getInt("beauty_brightness", DEFAULT_BEAUTY);
    }

    public final int getBeautyBuffing() {
        return SpUtil.Companion.getInt("beauty_buffing", DEFAULT_BEAUTY);
    }

    /**
     * 滤镜，如果有返回三个参数，第一个是 classid，第二个是 sourceid，第三个是 path
     */
    @NotNull
    public final String[] getFilterInfo() {
        String path = SpUtil.Companion.getString("filter_path", "");
        // The order is class id, source id, path; unset ids read as "0" and a null path becomes
        // empty.
        return new String[] {
                String.valueOf(SpUtil.Companion.getLong("filter_class_id", 0L)),
                String.valueOf(SpUtil.Companion.getLong("filter_source_id", 0L)),
                path != null ? path : ""
        };
    }

    /**
     * Null arguments are stored as 0 or empty, which getFilterInfo reads back just like unset
     * values.
     */
    public final void setFilter(@Nullable Long classId, @Nullable Long sourceId, @Nullable String path) {
        SpUtil.Companion.put("filter_class_id", classId == null ? 0L : classId);
        SpUtil.Companion.put("filter_source_id", sourceId == null ? 0L : sourceId);
        SpUtil.Companion.put("filter_path", path == null ? "" : path);
    }
}
