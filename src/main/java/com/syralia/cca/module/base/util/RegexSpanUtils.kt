/*
 * Regular expressions for links and phone numbers, plus helpers that color the text they match or
 * make it clickable. spanFirstMatch and spanFirstMatchWithRange color the first case-insensitive
 * match and can move it into a longer display string. spanAllMatches attaches clickable spans to
 * every match that does not overlap a range already claimed. indentHeader shortens a long lead-in
 * before a highlight. The object exposes the same functions as static methods for Java callers.
 */
package com.syralia.cca.module.base.util

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorRes
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.R
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**url正则*/
const val URL_PATTERN =
    "(https?://)?(\\w+(:\\w+)?@)?(([0-9]{1,3}(\\.[0-9]{1,3}){3})|(([a-zA-Z0-9\\-]+\\.)+([a-zA-Z]+)))(:[0-9]{1,5})?([/\\?][^\\s]*)*"

/**手机正则*/
const val PHONE_PATTERN = "\\+?((\\d{1,15}([ \\-]\\d{1,15}){1,3})|\\d{7,20})"

/**
 * 创建高亮文字
 *
 * @param underline 是否有下划线
 * @param color 颜色
 */
fun createClickableSpan(underline: Boolean = false, @ColorRes color: Int = R.color.white, listener: View.OnClickListener): ClickableSpan {

    // Underline and color are applied on every redraw of the span, after the superclass applies
    // its default link styling, so they replace that styling.
    return object : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
            ds.color = ResourceUtils.getColor(color)
        }

        override fun onClick(widget: View) {
            listener.onClick(widget)
        }
    }
}

/**
 * 让文字开头缩进
 */
fun SpannableString.indentHeader(start: Int, end: Int, result: Int): SpannableString {

    var result1 = this

    // Number of characters between result and the start of the highlight.
    var shift = start - result

    if (shift > 20) {
        //开头部分替换为省略号，高亮区间随之前移
        result1 = SpannableString(this.replaceRange(IntRange(result, start - 10), "..."))
        shift -= 12
        result1.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.color_01bfbf)), start - shift, end - shift, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // When shift is 20 or less, the original string is returned unchanged and no highlight span is
    // added here.
    return result1
}

/**
 * 匹配所有符合规则的
 */
fun SpannableStringBuilder.spanAllMatches(
    regular: String,
    already: ArrayList<Pair<Int, Int>>,
    span: (String) -> ClickableSpan
) {
    val matcher = this.toString().matchRegular(regular)

    while (matcher.find()) {
        val start = matcher.start()
        val end = matcher.end()
        var isExist = false
        already.forEach {
            // Ranges that only touch also count as overlapping: with (0, 5) recorded, a match at
            // 5..9 is skipped.
            if (it.first <= end && it.second >= start) {
                isExist = true
                return@forEach
            }
        }
        if (!isExist) {
            // Each accepted range is recorded in the caller's list, so later calls with other
            // patterns avoid it.
            already.add(Pair(start, end))
            this.setSpan(span(this.subSequence(start, end).toString()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}


/**
 * 找到正则匹配的第一个，然后高亮
 *
 * @param regex 正则
 * @param complete 回调
 */
fun spanFirstMatch(regex: String, text: String?, showText: String? = null, complete: (SpannableString) -> Unit): Boolean {
    if (text.isNullOrEmpty()) {
        return false
    }
    val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
    var s = SpannableString(text)
    val m = pattern.matcher(s)
    if (m.find()) {
        var start = m.start()
        var end = m.end()
        //是否有替换文字
        if (showText != null && showText != text) {
            // The match found in text is moved to where text last occurs inside showText; for text
            // "abc" in "Re: abc", a match at 0..1 becomes 4..5.
            val index = showText.lastIndexOf(text)
            start += index
            end += index
            s = SpannableString(showText)
        }
        s.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.color_01bfbf)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // complete runs only when there is a match, and the return value tells the caller whether
        // it ran.
        complete(s)
        return true
    } else {
        return false
    }
}

/**
 * 找到正则匹配的第一个，然后高亮
 *
 * @param regex 正则
 * @param complete 回调
 */
fun spanFirstMatchWithRange(regex: String, text: String?, showText: String? = null, complete: (SpannableString, start: Int, end: Int) -> Unit): Boolean {
    if (text.isNullOrEmpty()) {
        return false
    }
    val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
    var s = SpannableString(text)
    val m = pattern.matcher(s)
    if (m.find()) {
        var start = m.start()
        var end = m.end()
        //是否有替换文字
        if (showText != null && showText != text) {
            val index = showText.lastIndexOf(text)
            start += index
            end += index
            s = SpannableString(showText)
        }
        s.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.color_01bfbf)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Receives the range after any shift into showText, which is the range the color span
        // covers.
        complete(s, start, end)
        return true
    } else {
        return false
    }
}

/**
 * 正则匹配
 */
fun String.matchRegular(regular: String): Matcher {
    // The pattern is compiled anew on each call and matches ignoring case.
    val pattern = Pattern.compile(regular, Pattern.CASE_INSENSITIVE)
    return pattern.matcher(this)
}

/**
 * Like spanFirstMatch: the first match of regex in text is highlighted inside the displayed text.
 */
fun spanMatchWithDisplay(regex: String, text: String?, showText: String?, complete: (SpannableString) -> Unit): Boolean =
    spanFirstMatch(regex, text, showText, complete)

/**
 * The same span helpers for callers that name them through the class.
 */
object RegexSpanUtils {
    // JvmOverloads adds a Java overload without showText, which then defaults to null.
    @JvmStatic
    @JvmOverloads
    fun spanFirstMatch(regex: String, text: String?, showText: String? = null, complete: (SpannableString) -> Unit): Boolean =
        com.syralia.cca.module.base.util.spanFirstMatch(regex, text, showText, complete)

    @JvmStatic
    @JvmOverloads
    fun spanFirstMatchWithRange(regex: String, text: String?, showText: String? = null, complete: (SpannableString, start: Int, end: Int) -> Unit): Boolean =
        com.syralia.cca.module.base.util.spanFirstMatchWithRange(regex, text, showText, complete)

    @JvmStatic
    fun spanMatchWithDisplay(regex: String, text: String?, showText: String?, complete: (SpannableString) -> Unit): Boolean =
        com.syralia.cca.module.base.util.spanMatchWithDisplay(regex, text, showText, complete)

    @JvmStatic
    fun indentHeader(span: SpannableString, start: Int, end: Int, result: Int): SpannableString =
        span.indentHeader(start, end, result)
}
