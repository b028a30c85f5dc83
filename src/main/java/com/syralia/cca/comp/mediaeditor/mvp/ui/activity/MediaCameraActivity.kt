/*
 * Camera screen reached through the "/MediaEditor/MediaCameraActivity" route. The shared base
 * hosts the fragment that RouteNavigator.getCameraPlusFragment builds from the launch intent's
 * extras. On creation the screen is kept awake and a "Camera" analytics event is recorded, and
 * swipe is turned off.
 */
package com.syralia.cca.comp.mediaeditor.mvp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.base.mvp.list.contract.event.BaseEvent
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.BaseApplication

@Route(path = "/MediaEditor/MediaCameraActivity")
class MediaCameraActivity : FragManagerActivity<ListContract.BasePresenter2<ListContract.MvpModel<Any>, ListContract.Presenter<BaseEvent>>>() {

    override fun createFragment(): Fragment? {
        // Extras may be null when the intent carried none; they are passed on as they are.
        return RouteNavigator.getCameraPlusFragment(intent.extras)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display from sleeping while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Camera")
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }
}
