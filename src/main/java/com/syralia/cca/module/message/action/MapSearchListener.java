/*
 * Search callbacks: a start signal, then a result list of MapItem subtypes that may be null.
 */
package com.syralia.cca.module.message.action;

import com.syralia.cca.module.message.bean.MapItem;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface MapSearchListener {

    void onSearchStarted();
    void onSearchResult(@Nullable List<? extends MapItem> mapItems);
}
