/*
 * Hosts one fragment in the container view, asking the subclass's createFragment() for it only
 * when the fragment manager has not already restored one there. The hosted instance is kept in the
 * public fragment property so subclasses can reach it, for example for back handling. The base
 * also holds every screen in portrait and offers loading show and hide helpers. Subclasses can
 * shift the container below a top inset and recolour the root view, and successful activity
 * results are passed on to the attached fragments.
 */
package com.syralia.cca.comp.mediaeditor.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.base.mvp.list.contract.event.BaseEvent
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.media.ui.loading.LoadingHost
import com.syralia.mediaeditor.R

abstract class FragManagerActivity<P : ListContract.BasePresenter2<ListContract.MvpModel<Any>, ListContract.Presenter<BaseEvent>>> : BaseActivity<P>(), LoadingHost {

    /**
     * Set in onCreate2, either to the restored fragment or to what createFragment() returned, so
     * it stays null if that returned null.
     */
    var fragment:Fragment? = null

    /**
     * Looked up on first access and then cached by lazy, so it must not be read before the layout
     * from getLayoutId() is in place.
     */
    private val container: FrameLayout by lazy {
        findViewById(R.id.container)
    }

    private val rootView: View by lazy {
        findViewById(R.id.root_view)
    }

    override fun getPageName(): String {
        return this::class.java.simpleName ?: "FragManagerActivity"
    }

    override fun onCreate2(bundle: Bundle?) {
        // After recreation the fragment manager has already restored the hosted fragment.
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment != null) {
            return
        }
        // A null result leaves the container empty and no transaction is started.
        fragment = createFragment()
        fragment?.let {
            // Tagged with the fragment's simple class name; commitAllowingStateLoss lets the add
            // go through even after state has been saved.
            supportFragmentManager.beginTransaction().add(R.id.container, it, it.javaClass.simpleName).commitAllowingStateLoss()
        }
    }

    fun closeLoading() {
        super.dismissLoading()
    }

    /** Both the base screen and LoadingHost have hideLoading(): it closes the base screen's loading. */
    override fun hideLoading() {
        dismissLoading()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so every subclass screen ends up locked to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun getLayoutId(): Int {
        return R.layout.media_editor_activity_frag_manager
    }

    /**
     * Called only when nothing was restored into the container; returning null is allowed.
     */
    abstract fun createFragment():Fragment?

    fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else if (!loading) {
            dismissLoading()
        }
    }

    override fun isImmersiveMode(): Boolean {
        return true
    }

    protected fun setContainerTopMargin(top:Int) {
        // The cast requires the container's parent in the layout to be a LinearLayout.
        container.layoutParams = (container.layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = top
        }
    }

    protected fun setRootBackgroundColor(color:Int) {
        rootView.setBackgroundColor(color)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other non-OK results stop here and never reach the fragments.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Forward successful results to every attached fragment
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
