/*
 * Contract shared by swipe-back screens: gesture toggle, enablement flag, layout access and a
 * finish that is started from code.
 */
package com.syralia.cca.module.base.swipeback.app;

import com.syralia.cca.module.base.swipeback.SwipeBackLayout;

public interface SwipeBackable {
    void setEnableGesture2(boolean enable);

    boolean isSwipeBackEnabled();

    SwipeBackLayout getSwipeBackLayout();

    void scrollToFinish();
}
