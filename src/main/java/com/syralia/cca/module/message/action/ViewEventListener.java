/*
 * Callbacks for an empty state, a view click, and an item click with its id.
 */
package com.syralia.cca.module.message.action;

import android.view.View;

public interface ViewEventListener {

    void onEmpty();
    void onViewClick(View view);
    void onItemClick(Object object, long id);
}
