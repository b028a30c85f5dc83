package com.syralia.media.ui.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Panel of the editors that slides up from the bottom of the screen. Subclasses give the layout
 * (getLayoutId), set up their views in onCreatedActivity, load their data in onLoadData, and are
 * told in onShow each time the panel appears.
 */
abstract class BaseBottomDialogFrag(fragActivity: FragmentActivity) : BaseDialogFrag(fragActivity) {

    open fun getLayoutId(): Int = 0

    override fun getLayoutRes(): Int = getLayoutId()

    open fun onCreatedActivity(bundle: Bundle?) {}

    open fun onLoadData() {}

    /** Run each time the panel appears. */
    var onShow: (() -> Unit)? = null

    /** Run when the panel is closed. */
    var onDismiss: (() -> Unit)?
        get() = getOnDismissCallback()
        set(value) = setOnDismissCallback(value)

    open fun onShow() {
        onShow?.invoke()
    }

    override fun onDialogReady(savedInstanceState: Bundle?) {
        dialog?.window?.setGravity(Gravity.BOTTOM)
        onCreatedActivity(savedInstanceState)
        onLoadData()
    }

    override fun onStart() {
        super.onStart()
        onShow()
    }

    /** Fragment manager for pages shown inside the panel. */
    val supportFragmentManager: FragmentManager get() = childFragmentManager

    @get:JvmName("rootViewValue")
    val rootView: View? get() = contentView

    fun getRootView(): View? = contentView

    fun getLifecycleOwner(): LifecycleOwner = this

    fun <T : View> getView(@IdRes id: Int): T = findContentViewById(id)

    fun <T : View> findView(@IdRes id: Int): T = findContentViewById(id)

    fun <T : View> findViewById(@IdRes id: Int): T = findContentViewById(id)

    fun isShowing(): Boolean = isDialogShowing()

    fun showDialog() = showInHostActivity()
}
