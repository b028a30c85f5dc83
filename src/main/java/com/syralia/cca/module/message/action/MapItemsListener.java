/*
 * Receives a loaded list of MapItem entries together with a boolean offset flag.
 */
package com.syralia.cca.module.message.action;

import com.syralia.cca.module.message.bean.MapItem;

import java.util.List;

public interface MapItemsListener {

    void onMapItemsLoaded(List<MapItem> mapItems, boolean isNeedOffset);
}
