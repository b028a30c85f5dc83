package com.syralia.cca.module.mine;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.BaseApplication;

import org.greenrobot.eventbus.Subscribe;

/**
 * The app's base Application for the mine tests. The app's own Application (SyraliaApplication)
 * subscribes to EventCenter, which registers it on start; this one subscribes the same way and
 * leaves the events to the screens.
 */
public class MineTestApp extends BaseApplication {

    @Subscribe
    public void onEvent(EventCenter.EventMessage event) {
    }
}
