/*
 * Base dialog fragment that inflates one layout, keeps that view for the life of the instance and
 * offers hooks for setup, size, animation and back handling. After the dialog's dismiss and cancel
 * listeners are cleared, the subclass's onDialogReady runs once and onReadyCallback fires right
 * after it. showWithManager or showInHostActivity adds the fragment with a commit that allows
 * state loss, and dismiss also ignores saved state. The window size comes from getDialogWidth and
 * getDialogHeight and is applied when the dialog is created and again on every resume.
 */
package com.syralia.media.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.syralia.media.ui.R

/**
 * 基础Dialog
 */
abstract class BaseDialogFrag
constructor(fragActivity: FragmentActivity)
    : DialogFragment() {

    protected var contentView: View? = null
    // Stays true for the life of the instance, so onDialogReady runs only once even when the view
    // is destroyed and recreated.
    protected var initialized = false
    // Kept from the constructor rather than taken from the attached activity, so
    // showInHostActivity and the remove step in showWithManager can use it before the fragment is
    // attached.
    protected val hostActivity: FragmentActivity = fragActivity

    var dismissed = false;
    var showRequested = false
    // Maps a view id to the view found for it; created on the first findViewCached call and
    // emptied when the view is destroyed.
    private var viewCache: HashMap<Int, View?>? = null

    private var onDismissCallback: (() -> Unit)? = null
    private var onBackCallback: (() -> Unit)? = null
    private var onReadyCallback: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The listeners are cleared on every call, even when the initialized guard below returns
        // early.
        clearDialogListeners()
        super.onActivityCreated(savedInstanceState)
        if (initialized) {
            return
        }
        initialized = true
        //获取所有控件
        onDialogReady(savedInstanceState)
        onReadyCallback?.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are passed on, and each child fragment gets the same request
        // code and data.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        val fragList = childFragmentManager.fragments
        for (frag in fragList) {
            frag?.onActivityResult(requestCode, resultCode, data)
        }
    }

    abstract fun onDialogReady(savedInstanceState : Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.media_ui_DialogExStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setLayout(getDialogWidth(), getDialogHeight())

        val animStyle = getWindowAnimations()
        if (animStyle!= null){
            dialog.window?.attributes?.apply {
                windowAnimations = animStyle
            }.also {
                // The attributes are written back through the window setter so the new animation
                // style is applied; a null from getWindowAnimations keeps the theme's default.
                dialog.window?.attributes = it
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and kept after onDestroyView, so a recreated view reuses it
        // and findContentViewById keeps pointing at the same layout.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutRes(), null, false)
        }
        // A reused view may still be attached to its old parent, and Android throws when a view
        // that already has a parent is added again.
        contentView?.parent.apply {
            (this as? ViewGroup)?.removeView(contentView)
        }
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                (onBackCallback ?: return@setOnKeyListener false).invoke()
                true
            } else {
                false
            }
        }
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners and cached views belong to the destroyed hierarchy; findViewCached fills
        // the cache again on demand.
        clearDialogListeners()
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.also {
            it.setLayout(getDialogWidth(), getDialogHeight())
        }
    }

    private fun clearDialogListeners() {
        try {
            dialog?.setOnDismissListener(null)
            dialog?.setOnCancelListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    fun getOnDismissCallback(): (() -> Unit)? = onDismissCallback

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    fun getOnBackCallback(): (() -> Unit)? = onBackCallback

    fun setOnBackCallback(callback: (() -> Unit)?) {
        onBackCallback = callback
    }

    fun getOnReadyCallback(): (() -> Unit)? = onReadyCallback

    fun setOnReadyCallback(callback: (() -> Unit)?) {
        onReadyCallback = callback
    }

    protected fun configureDialogWindow() {
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.attributes?.apply {
                // This assigns the whole flags value and so replaces any flags set earlier;
                // touches outside the dialog also stop cancelling it.
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            }
        }
    }

    abstract fun getLayoutRes(): Int

    open fun showInHostActivity() {
        showWithManager(hostActivity.supportFragmentManager)
    }

    fun showWithManager(manager: FragmentManager?) {
        manager ?: return
        // If the fragment is still added, a remove is committed through the host activity's
        // manager; it is then added again with its hash code as the tag, and any exception is
        // printed.
        if (this.isAdded) {
            hostActivity.supportFragmentManager.beginTransaction().remove(this).commit()
        }
        try {
            show(manager, this.hashCode().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The flags are set before the transaction, and commitAllowingStateLoss avoids the
        // exception a plain commit throws after state has been saved.
        dismissed = false
        showRequested = true
        manager.beginTransaction().also { transaction ->
            transaction.add(this, tag)
        }.commitAllowingStateLoss()
    }

    override fun dismiss() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun <T : View> findContentViewById(@IdRes id: Int): T {
        // Throws a NullPointerException before onCreateView has inflated contentView; a wrong T
        // only shows up as a ClassCastException where the result is used.
        return contentView!!.findViewById(id)
    }


    open fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks views up under getView, not contentView; a missing id returns null and is not cached,
    // so later calls search for it again.
    open fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)
            if (view == null) {
                return null
            }
            cache[id] = view
        }
        return view
    }

    open fun getWindowAnimations(): Int? = null

    open fun getDialogWidth():Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getDialogHeight():Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
