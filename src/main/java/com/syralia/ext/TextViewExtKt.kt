/*
 * TextView helpers for compound drawables, line counting and clipboard copy. drawableRes turns
 * each resource id into a Drawable, treating null or 0 as none, and passes them to drawable, which
 * calls DrawableUtil.prepare on each non-null one before setting them.
 */
package com.syralia.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.syralia.utils.ResourceUtils
import com.syralia.utils.TextLineCounter

fun TextView.drawable(
    leftDrawable: Drawable? = null,
    topDrawable: Drawable? = null,
    rightDrawable: Drawable? = null,
    bottomDrawable: Drawable? = null
) {
    if (leftDrawable != null) DrawableUtil.prepare(leftDrawable)
    if (topDrawable != null) DrawableUtil.prepare(topDrawable)
    if (rightDrawable != null) DrawableUtil.prepare(rightDrawable)
    if (bottomDrawable != null) DrawableUtil.prepare(bottomDrawable)
    // A null side clears any drawable there, so sides left at their defaults are removed.
    setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
}

fun TextView.drawableRes(
    @DrawableRes leftResId: Int? = 0,
    @DrawableRes topResId: Int? = 0,
    @DrawableRes rightResId: Int? = 0,
    @DrawableRes bottomResId: Int? = 0
) {
    drawable(
        resolve(leftResId),
        resolve(topResId),
        resolve(rightResId),
        resolve(bottomResId)
    )
}

private fun resolve(@DrawableRes resId: Int?): Drawable? =
    if (resId == null || resId == 0) null else ResourceUtils.getDrawable(resId)

/** 返回TextView文字行数 */
fun TextView.calLines(width: Int = this.width): Int {
    // The width defaults to the view's current width, which is 0 before layout.
    return TextLineCounter.countLines(this, width)
}

fun TextView.copy() {
    // If there is no clipboard service, the copy silently does nothing; the clip has an empty
    // label and holds the current text as plain text.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText("", text)
    clipboard?.setPrimaryClip(clip)
}
