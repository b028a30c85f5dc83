package com.syralia.utils

import java.security.MessageDigest

/** MD5 of text, as 32 lower-case hex digits (file and cache keys). */
object Md5Util {
    @JvmStatic
    fun md5(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
