package com.syralia.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/*
 * View helpers of the media SDK: visibility, clicks (with a guard against double taps), keyboard,
 * status bar and view snapshots.
 */

/** Taps closer together than this count as one. */
private const val CLICK_INTERVAL_MS = 500L

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visible(visible: Boolean) = setVisible(visible)

@set:JvmName("setVisibleState")
@get:JvmName("isVisibleState")
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() = visible()

fun View.hide() = gone()

@JvmName("showOf")
fun show(view: View?) {
    view?.visible()
}

@JvmName("hideOf")
fun hide(view: View?) {
    view?.gone()
}

fun View.showView() = visible()

fun View.hideView() = gone()

fun View.goneView() = gone()

fun setGone(view: View?) {
    view?.gone()
}

fun View.setInvisible() = invisible()

fun View.setViewVisible(visible: Boolean) = setVisible(visible)

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

@JvmName("setVisibleOrGoneOf")
fun setVisibleOrGone(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isViewSelected(): Boolean = isSelected

fun View.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
}

fun disableView(view: View?) {
    view?.isEnabled = false
}

fun enableView(view: View?) {
    view?.isEnabled = true
}

/** Blocks taps on the view for a moment, so a second tap cannot start the same action. */
fun View.lockView(durationMs: Long = CLICK_INTERVAL_MS) {
    isEnabled = false
    postDelayed({ isEnabled = true }, durationMs)
}

/** Click listener that ignores a tap coming within [CLICK_INTERVAL_MS] of the previous one. */
private class SafeClickListener(private val block: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < CLICK_INTERVAL_MS) {
            return
        }
        lastClick = now
        block(v)
    }
}

fun View.onClick(block: (View) -> Unit) = setOnClickListener(SafeClickListener(block))

fun View.click(block: (View) -> Unit) = onClick(block)

fun View.setClickListener(block: (View) -> Unit) = onClick(block)

@JvmName("setClickListenerOf")
fun setClickListener(view: View?, block: (View) -> Unit) {
    view?.onClick(block)
}

fun View.setOnClick(block: ((View) -> Unit)?) = setOnClickOrClear(block)

@JvmName("setOnClickOf")
fun setOnClick(view: View?, block: (View) -> Unit) {
    view?.onClick(block)
}

fun View.setOnClickAction(block: (View) -> Unit) = onClick(block)

fun View.setSafeClick(block: (View) -> Unit) = onClick(block)

fun View.setOnSingleClickListener(block: (View) -> Unit) = onClick(block)

fun View.setOnSafeClickListener(listener: ((View) -> Unit)?) {
    if (listener == null) {
        setOnClickListener(null)
    } else {
        onClick(listener)
    }
}

/** Sets the listener, or removes it (and clickability) when listener is null. */
fun View.setOnClickOrClear(listener: ((View) -> Unit)?) {
    if (listener == null) {
        setOnClickListener(null)
        isClickable = false
    } else {
        onClick(listener)
    }
}

fun inflateView(inflater: LayoutInflater, @LayoutRes layoutId: Int, parent: ViewGroup? = null): View =
    inflater.inflate(layoutId, parent, false)

/** Requests focus for the view once it is laid out. */
fun View.requestFocusOnce() {
    post { requestFocus() }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View?) {
    view?.hideKeyboard()
}

fun EditText.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.setFocusableInput(focusable: Boolean) {
    isFocusable = focusable
    isFocusableInTouchMode = focusable
    if (focusable) {
        requestFocus()
    } else {
        clearFocus()
    }
}

/** Draws the view into a new bitmap once it has a size and hands it to callback (null if none). */
fun View.captureBitmap(config: Bitmap.Config = Bitmap.Config.ARGB_8888, callback: (Bitmap?) -> Unit) {
    post {
        if (width <= 0 || height <= 0) {
            callback(null)
            return@post
        }
        val bitmap = Bitmap.createBitmap(width, height, config)
        draw(Canvas(bitmap))
        callback(bitmap)
    }
}

fun View.snapshot(callback: (Bitmap?) -> Unit) = captureBitmap(Bitmap.Config.ARGB_8888, callback)

/** Dark status bar icons when light is true. */
fun Window.setLightStatusBar(light: Boolean) {
    WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = light
}

@JvmName("setLightStatusBarOf")
fun setLightStatusBar(window: Window?, light: Boolean) {
    window?.setLightStatusBar(light)
}

/** Lets the content draw under a transparent status bar, with light or dark icons. */
fun setStatusBarTransparent(window: Window?, light: Boolean) {
    window ?: return
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = android.graphics.Color.TRANSPARENT
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.setLightStatusBar(light)
}

/** Pads a title bar drawn under the status bar by the status bar's height. */
fun processNavBarForStatusBar(navBar: View?) {
    navBar ?: return
    val resId = navBar.resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (resId > 0) navBar.resources.getDimensionPixelSize(resId) else 0
    navBar.setPadding(navBar.paddingLeft, statusBarHeight, navBar.paddingRight, navBar.paddingBottom)
}

/** Removes the view from its parent when the screen that holds it is destroyed. */
fun bindLifecycle(view: View) {
    (view.context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    })
}
