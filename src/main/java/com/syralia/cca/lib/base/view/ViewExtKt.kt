/*
 * Null-safe View helpers. Each visibility setter does nothing on a null receiver and writes
 * visibility only when it differs, and the two-way setters choose between them. setDebouncedClick
 * wraps a listener so that clicks in a short window after one click are dropped.
 */
@file:JvmName("ViewExtKt")

package com.syralia.cca.lib.base.view

import android.view.View

/**
 * View扩展函数
 */
fun View?.setGone() = this?.run {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View?.setInvisible() = this?.run {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

/**
 * A null view reads as invisible, so it reports false.
 */
fun View?.isVisible() = (this?.visibility ?: View.INVISIBLE) == View.VISIBLE

fun <T : View> T?.setDebouncedClick(onClick: ((View) -> Unit)?) {
    if (onClick == null) {
        this?.setOnClickListener(null)
        return
    }
    this?.setOnClickListener(object : View.OnClickListener {

        override fun onClick(v: View) {
            // A disabled view ignores clicks until ReenableRunnable runs 500 ms later.
            v.isEnabled = false
            onClick.invoke(v)
            v.postDelayed(ReenableRunnable(v), 500)
        }
    })
}


fun View?.setVisible() = this?.run {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View?.setVisibleOrGone(visible: Boolean) = this?.run {
    if (visible) {
        setVisible()
    } else {
        setGone()
    }
}

fun View?.setVisibleOrInvisible(visible: Boolean) = this?.run {
    if (visible) {
        setVisible()
    } else {
        setInvisible()
    }
}
