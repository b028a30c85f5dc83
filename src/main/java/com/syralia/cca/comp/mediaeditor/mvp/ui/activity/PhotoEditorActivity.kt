/*
 * Photo editor screen at the "/MediaEditor/PhotoEditorActivity" route. It hosts the fragment from
 * RouteNavigator.getPhotoEditorPlusFragment, built from the intent extras. Back presses go to that
 * PhotoEditorPlusFrag instead of the default handling, and the content sits below the status bar
 * on a black root.
 */
package com.syralia.cca.comp.mediaeditor.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.base.mvp.list.contract.event.BaseEvent
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.PhotoEditorPlusFrag
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.utils.StatusBarUtils

@Route(path = "/MediaEditor/PhotoEditorActivity")
class PhotoEditorActivity : FragManagerActivity<ListContract.BasePresenter2<ListContract.MvpModel<Any>, ListContract.Presenter<BaseEvent>>>() {
    override fun createFragment(): Fragment? {
        return RouteNavigator.getPhotoEditorPlusFragment(intent.extras)
    }

    override fun onBackPressed() {
        // The default back behaviour is not called, so the fragment alone decides whether the
        // screen closes.
        val f = fragment as PhotoEditorPlusFrag
        f.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootBackgroundColor(Color.BLACK)
        // Offsets the container by the status bar height so the fragment starts just below it.
        setContainerTopMargin(StatusBarUtils.ScreenInsets.getStatusBarHeight())
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }
}
