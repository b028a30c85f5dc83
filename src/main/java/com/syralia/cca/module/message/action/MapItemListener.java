/*
 * Callback that receives a single selected MapItem.
 */
package com.syralia.cca.module.message.action;

import com.syralia.cca.module.message.bean.MapItem;

public interface MapItemListener {

    void onMapItemSelected(MapItem item);
}
