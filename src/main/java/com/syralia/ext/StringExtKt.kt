/*
 * String helpers that parse numbers leniently, printing the stack trace and falling back to zero
 * or the input instead of throwing. They also cover URL and image-extension checks, w
 * (ten-thousand) abbreviation and query-string parsing; JvmName keeps the Java class name
 * StringExtKt.
 */
@file:JvmName("StringExtKt")

package com.syralia.ext

import androidx.annotation.StringRes
import com.syralia.utils.ResourceUtils
import java.math.BigDecimal

/**
 * Parses as Long, counting non-numbers as 0, adds one and floors at 0, so "abc" gives "1" and "-5"
 * gives "0"; Long.MAX_VALUE wraps negative and also yields "0".
 */
fun String.increment(): String {
    var result = convertLong() + 1
    if (result < 0) {
        result = 0
    }

    return result.toString()
}

/**
 * Uses the same parsing and floor, so "0" and unparseable text both give "0".
 */
fun String.decrement(): String {
    var result = convertLong() - 1
    if (result < 0) {
        result = 0
    }

    return result.toString()
}

fun String.incrementOrDecrement(increase: Boolean = true): String {
    return if (increase) {
        increment()
    } else {
        decrement()
    }
}

fun String.isNetUrl(): Boolean {
    // Trims surrounding whitespace and checks the scheme case-insensitively; other schemes return
    // false.
    return trim().startsWith("http://", true) || trim().startsWith("https://", true)
}

fun String.isGif(): Boolean {
    return endsWith(".gif", true)
}

fun String.isJpg(): Boolean {
    return endsWith(".jpeg", true) || endsWith(".jpg", true)
}

fun String.isPng(): Boolean {
    return endsWith(".png", true)
}

/** java.lang.Integer.parseInt 的扩展 */
fun String.convertInt(): Int {
    return try {
        Integer.parseInt(this)
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/** java.lang.Float.parseFloat 的扩展 */
fun String.convertFloat(): Float {
    return try {
        java.lang.Float.parseFloat(this)
    } catch (e: Exception) {
        e.printStackTrace()
        0f
    }
}

/** java.lang.Double.parseDouble 的扩展 */
fun String.convertDouble(): Double {
    return try {
        java.lang.Double.parseDouble(this)
    } catch (e: Exception) {
        e.printStackTrace()
        0.0
    }
}

/** java.lang.Long.parseLong 的扩展 */
fun String.convertLong(): Long {
    return try {
        java.lang.Long.parseLong(this)
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}

/** java.math.BigDecimal.setScale 的扩展 */
fun String.toDecimalDigits(scale: Int = 2): String {
    // Rounds half up to scale digits, e.g. "2.345" gives "2.35"; unparseable input is returned
    // unchanged.
    return try {
        val bigDecimal = BigDecimal(this)
        bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

/** java.math.BigDecimal 的扩展 */
fun String.convertBigDecimal(): BigDecimal {
    return try {
        BigDecimal(this)
    } catch (e: Exception) {
        e.printStackTrace()
        BigDecimal.ZERO
    }
}

/** int转字符串，并添加w符号处理 */
fun String.convertWan(): String {
    return formatWan(this)
}

/**
 * Values of 10000 or more are divided by 10000 and truncated to one decimal before w is added,
 * e.g. "15678" gives "1.5w"; smaller or unparseable values come back as given.
 */
private fun formatWan(number: String?): String {
    val string = number ?: "0"
    return if (string.convertBigDecimal() >= BigDecimal("10000")) string.convertBigDecimal()
        .divide(BigDecimal("10000")).setScale(1, BigDecimal.ROUND_DOWN).toString() + "w"
    else string
}

/** 以当前字符串为格式，传入字符串资源和数值数组进行格式化 */
fun String.formatInt(@StringRes stringRes: Int, vararg arrays: Int): String {
    // The receiver is the format, the resource value is its first argument and the ints follow it.
    return format(ResourceUtils.getStringResource(stringRes), *arrays.toTypedArray())
}

fun String.getUrlKeyValue(): MutableMap<String, Any?> {
    val parameters = mutableMapOf<String, Any?>()

    try {
        // Reads only text after the first "?". Each &-pair splits at its first "=", pairs without
        // "=" are skipped, and later keys overwrite earlier ones, so "a?x=1&y&x=2=3" gives
        // {x=2=3}.
        val index = indexOf("?")
        if (index > -1) {
            val queryString = substring(index + 1)
            val splits = queryString.split("&")
            for (split in splits) {
                val equalsIndex = split.indexOf("=", 0, true)
                if (equalsIndex == -1) {
                    continue
                }
                val key = split.substring(0, equalsIndex)
                val value = split.substring(equalsIndex + 1, split.length)
                parameters[key] = value
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return parameters
}
