package com.syralia.cca.module.base.constant;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 搜索项
 */
public interface SearchItem {

    /**
     * 返回id
     */
    @Nullable
    Long onSearchId();

    /**
     * 返回名称
     */
    @Nullable String onSearchName();

    /**
     * 返回url
     */
    @Nullable String onSearchUrl();

    /**
     * 返回类型
     */
    @NotNull SegmentType onSearchType();
}
