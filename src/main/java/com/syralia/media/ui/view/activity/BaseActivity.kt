/*
 * Base for the module's activities: it locks them to portrait, inflates the subclass layout into
 * the android.R.id.content frame and then stacks a status-bar strip, a full-screen touch-absorbing
 * overlay and a TitleView on top of it. The top margin of that layout depends on getTitleState().
 * showProgress and hideProgress toggle the overlay together with an optional extra view inflated
 * from MediaConfig2. Subclasses supply getLayoutId() and may override the hooks for title mode,
 * status-bar transparency and dropping saved fragment state. setContentView must run before
 * layoutViews, because getContentView() takes child 0 of the frame.
 */
package com.syralia.media.ui.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.syralia.ext.*
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.manager.MediaManager
import com.syralia.media.ui.loading.LoadingHost
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.widget.TitleView
import com.syralia.utils.StatusBarUtils

/**
 *@des 基础的Activity，预留设置状态栏和导航栏的功能，添加进度条遮罩Progress,添加子类需要重写的一系列方法.
 * [getLayoutId] [getTitleState] [isStatusBarTransparent] [shouldRemoveFragmentsState]
 */
abstract class BaseActivity : AppCompatActivity(), LoadingHost {

    /**
     * 状态栏的View
     * 导航栏是自己创建的 [TitleView]
     * */
    private val statusBarView: View by lazy { View(this) }
    /**
     * Clickable, with an empty click handler, so while shown it takes touches meant for the
     * content view drawn beneath it.
     */
    private val progressIntercept: View by lazy {
        View(this).apply {
            isClickable = true
            onClick {}
        }
    }
    /**
     * Null unless MediaConfig2.instance.limit is set; it is shown and hidden together with the
     * progress overlay.
     */
    private var extraView: View? = null
    protected val navBarView by lazy { TitleView(this) }
    /**
     * Bundle key removed in onSaveInstanceState, both at the top level and inside the bundle
     * stored under savedStateRegistryKey.
     */
    private val fragmentsKey: String = "android:support:fragments"
    private val savedStateRegistryKey: String = "androidx.lifecycle.BundlableSavedStateRegistry.key"

    protected abstract fun getLayoutId(): Int

    /**
     * FrameLayout children added later draw above earlier ones, so the order is: subclass layout
     * (child 0), status strip, overlay, title bar. Because the title bar comes after the overlay,
     * it stays above the overlay and can still be used.
     */
    private fun layoutViews() {
        getContentFrame().addView(statusBarView)
        getContentFrame().addView(progressIntercept, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        getContentFrame().addView(navBarView)
        val statusBarHeight = StatusBarUtils.screenInsets.statusBarHeight

        // addView without params gives default FrameLayout params, so only the width is widened to
        // match parent here.
        statusBarView.layoutParams.width = -1
        statusBarView.layoutParams.height = statusBarHeight

        // With a status bar of 24px and a titleHeight of 56px, LINEAR gives 80px and the content
        // sits below both bars; FLOATING gives 0 and the content is drawn under them.
        val contentMarginTop = when (getTitleState()) {
            TitleState.LINEAR -> navBarView.titleHeight + statusBarHeight
            TitleState.FLOATING -> 0
        }
        navBarView.apply {
            // The cast holds only because the title bar and the content view are direct children
            // of the content FrameLayout.
            val params = layoutParams as FrameLayout.LayoutParams
            params.topMargin = statusBarHeight
            layoutParams = params
        }
        getContentView().apply {
            val params = layoutParams as FrameLayout.LayoutParams
            params.topMargin = contentMarginTop
            layoutParams = params
        }
    }

    protected fun getContentFrame(): FrameLayout {
        return findViewById(android.R.id.content)
    }

    open fun getContentView(): View {
        // This is the subclass layout only because setContentView added it before layoutViews
        // added anything else.
        return getContentFrame().getChildAt(0)
    }

    /**
     * `cancelable` is not used here; the overlay blocks touches either way.
     */
    override fun showProgress(cancelable: Boolean) {
        progressIntercept.show()
        extraView?.show()
    }

    override fun hideProgress() {
        progressIntercept.hide()
        extraView?.hide()
    }

    protected open fun getTitleState(): TitleState = TitleState.LINEAR

    /**
     * 是否隐藏Activity的Fragment Saved State
     * */
    protected open fun shouldRemoveFragmentsState() = true

    protected open fun isStatusBarTransparent(): Boolean = true

    /**
     * True once finish() has been called or onDestroy has run, so callers can skip UI work on an
     * activity that is ending.
     */
    fun isDestroyedOrFinishing(): Boolean {
        return isDestroyed || isFinishing
    }

    /**
     * In LINEAR mode, the content's top margin is set to the status bar height alone, whatever the
     * value of `visible`.
     */
    fun setTitleVisible(visible: Boolean) {
        navBarView.visible(visible)
        if (getTitleState() == TitleState.LINEAR) {
            getContentView().apply {
                val params = layoutParams as FrameLayout.LayoutParams
                params.topMargin =  StatusBarUtils.screenInsets.statusBarHeight
                layoutParams = params
            }
        }
    }

    fun setStatusBarColor(@ColorInt color: Int) {
        statusBarView.setBackgroundColor(color)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed to the configured processor only while the session id equals -1.
        if (MediaManager.instance.sessionId == -1) {
            MediaConfig2.instance.processor?.onActivity(this)
        }
        setContentView(getLayoutId())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (isStatusBarTransparent()) {
            setStatusBarTransparent(window, true)
        }
        layoutViews()
        progressIntercept.hide()
        progressIntercept.onClick {}
        // `limit` is used as a layout resource id; when it is null, extraView stays null.
        extraView = MediaConfig2.instance.limit?.let {
            LayoutInflater.from(this).inflate(it, null)
        }?.apply {
            hide()
            getContentFrame().addView(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Dropping saved fragments means recreation restores none, so subclasses that add a
        // fragment in onCreate don't end up with two. The fragment manager saves them under the
        // same key inside the SavedStateRegistry's bundle.
        if (shouldRemoveFragmentsState()) {
            outState.remove(fragmentsKey)
            outState.getBundle(savedStateRegistryKey)?.remove(fragmentsKey)
        }
    }

    /**
     * Only RESULT_OK results are forwarded, to every fragment currently in supportFragmentManager;
     * other result codes reach no fragment from here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val fragments: List<Fragment> = supportFragmentManager.fragments
        for (f in fragments) {
            f?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The map is created on first use. A miss, or a stored null, triggers findViewById again, so
     * ids that were not found are retried on each call. Call clearViewCache after views are
     * replaced, or stale views will be returned.
     */
    open fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        viewCache?.let {
            var view = it[id]
            if (null == view) {
                view = findViewById(id)
                it[id] = view
            }
            return view
        }

        return null
    }
}
