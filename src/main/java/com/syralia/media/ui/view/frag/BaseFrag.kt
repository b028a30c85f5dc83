/*
 * Base fragment that wraps the subclass layout and a TitleView nav bar in a FrameLayout root. The
 * root is built once and returned again each time the view is created. onAttach sets hostActivity,
 * and the first onActivityCreated runs initView and then onViewReady, once per instance. In LINEAR
 * title state the content gets a top margin equal to the nav bar height; otherwise the bar
 * overlaps the content. It also forwards OK activity results to child fragments and offers loading
 * and view-lookup helpers.
 */
package com.syralia.media.ui.view.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syralia.ext.setVisible
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.loading.LoadingHost
import com.syralia.media.ui.view.dialog.BaseDialogFrag
import com.syralia.media.ui.widget.TitleView

/**
 * Fragment基类
 *
 */
abstract class BaseFrag : Fragment() {

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var hostActivity: FragmentActivity

    /**
     * Keeps initView from running again when the view is recreated, since the same content view
     * and its setup are reused.
     */
    private var initialized = false

    protected val rootView: FrameLayout by lazy { FrameLayout(hostActivity) }

    protected val navBar: TitleView by lazy { TitleView(hostActivity) }

    /**
     * Inflated once in onCreateView and kept for the fragment's lifetime.
     */
    private var contentView: View? = null

    /**
     * 设置导航栏隐藏
     */
    fun setNavBarVisible(visible: Boolean) {
        setVisible(navBar, visible)

        // Only LINEAR mode moves the content. It uses navBar.height as currently measured, which
        // is 0 before the first layout.
        if (getTitleState() == TitleState.LINEAR) {
            contentView?.let {
                val params = it.layoutParams as FrameLayout.LayoutParams
                params.topMargin = if (visible) navBar.height else 0
                it.layoutParams = params
            }
        }
    }

    fun startLoading(show: Boolean = true) {
        // Does nothing when the host activity does not implement LoadingHost; stopLoading behaves
        // the same way.
        if (hostActivity is LoadingHost) {
            (hostActivity as LoadingHost).showLoading(show)
        }
    }

    fun stopLoading() {
        if (hostActivity is LoadingHost) {
            (hostActivity as LoadingHost).hideLoading()
        }
    }

    protected fun dismissDialog(frag: BaseDialogFrag?) {
        if (frag != null && frag.isDialogShowing()) {
            frag.dismiss()
        }
    }

    abstract fun initView(savedInstanceState: Bundle?)

    protected open fun onViewReady() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(initialized) {
            return
        }
        initialized = true
        initView(savedInstanceState)
        onViewReady()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are not passed to child fragments.
        if (resultCode != Activity.RESULT_OK) return
        val frags = childFragmentManager.fragments
        for (fragment in frags) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hostActivity = activity as FragmentActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (contentView == null) {
            // Inflated without a parent, then added to rootView. navBar is added second, so it is
            // drawn above the content.
            contentView = inflater.inflate(getLayoutId(), null, false)

            rootView.addView(contentView)
            rootView.addView(navBar)

            if (getTitleState() == TitleState.LINEAR) {
                // Waits for the first pre-draw, once the nav bar has been measured, before using
                // its height as the margin.
                OneShotPreDrawListener.add(navBar) {
                    contentView?.let {
                        val params = it.layoutParams as FrameLayout.LayoutParams
                        params.topMargin = navBar.height
                        it.layoutParams = params
                    }
                }
            }
        }

        (rootView.parent as? ViewGroup)?.removeView(rootView)
        // The reused rootView is detached from any previous parent first, so returning it again
        // does not fail for already having a parent.
        return rootView
    }

    open fun getTitleState(): TitleState = TitleState.LINEAR

    abstract fun getLayoutId(): Int

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Not cached. view!! throws if this is called before onCreateView or after the view is
     * destroyed.
     */
    fun <T : View> findView(@IdRes id: Int): T {
        return view!!.findViewById(id)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(id: Int): View? {
        // The map is created on first use; a found view is stored, and a miss returns null without
        // storing anything.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id] ?: run {
            val newView = view?.findViewById<View?>(id) ?: return null
            cache[id] = newView
            newView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped with the view; contentView and rootView themselves are kept.
        clearViewCache()
    }
}
