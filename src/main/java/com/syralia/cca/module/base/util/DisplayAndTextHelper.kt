package com.syralia.cca.module.base.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.StringRes

object DisplayAndTextHelper {

    /** The helper itself, for callers that reach it as DisplayAndTextHelper.instance. */
    val instance: DisplayAndTextHelper
        get() = this

    fun dpToPx(dp: Int): Int {
        // Uses system metrics, not a context's, and truncates. For example, 10dp at density 2.75
        // is 27.5, which becomes 27.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    fun spToPx(sp: Int): Float {
        // Scales by density and the system font scale. For example, 14sp at density 3 and scale
        // 1.0 gives 42f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics)
    }

    /**
     * 用 res 和 arg 格式化字符串，并把其中 arg 的部分用 color 高亮，返回一个 SpannableString
     */
    fun Context.highlightText(@StringRes res: Int, arg: Any, color: Int = Color.parseColor("#01bfbf")): SpannableString {
        return getString(res, arg).let { raw ->
            arg.toString().let { arg ->
                SpannableString(raw).also {
                    // Colours only the first occurrence of arg's text. For example, in "Delete 3
                    // of 3" with arg 3, only index 7 is coloured.
                    val startIndex = raw.indexOf(arg)
                    it.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        startIndex + arg.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * 用 res 和 arg 格式化后设置为 TextView 的 text，并改变 arg 子串的颜色
     *
     * @param res 字符串资源
     * @param arg 要替换颜色的子串
     * @param color 显示的颜色，是 color 没有 Res
     */
    fun TextView.setHighlightText(@StringRes res: Int, arg: Any, color: Int = Color.parseColor("#01bfbf")) {
        val raw = context.getString(res, arg)
        val argString = arg.toString()

        SpannableString(raw).also {
            // Colours only the first match of argString, as highlightText does.
            val startIndex = raw.indexOf(argString)
            it.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + argString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = it
        }
    }
    /**
     * 用 res 和 arg 格式化后设置为 TextView 的 text，并改变每个 arg 子串的颜色
     *
     * @param res 字符串资源
     * @param arg 要替换颜色的子串
     * @param color 显示的颜色，是 color 没有 Res
     */
    fun TextView.setHighlightTexts(@StringRes res: Int, vararg arg: Any, color: Int = Color.parseColor("#01bfbf")) {
        text = context.getString(res, *arg).let { raw ->
            SpannableString(raw).also {
                // Each arg is searched from the start of the text, so two equal args colour the
                // same span.
                arg.forEach { arg ->
                    val argString = arg.toString()
                    val startIndex = raw.indexOf(argString)
                    it.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        startIndex + argString.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * 如果 all 里面含有子串 part，那么改变这个子串的颜色，并设置为 TextView 的 text
     *
     * @param all 原始的字符串，会通过这个字符串获取子串的位置
     * @param part 要替换颜色的子串
     * @param color 显示的颜色
     */
    fun TextView.highlightPart(all: CharSequence, part: String, color: Int = Color.parseColor("#01bfbf")) {
        val builder = SpannableString(all)
        val startIndex = all.indexOf(part)
        // When part is absent, all is still set, without colour.
        if (startIndex != -1) {
            builder.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + part.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        text = builder
    }
}
