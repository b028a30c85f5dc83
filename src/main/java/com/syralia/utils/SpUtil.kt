/*
 * Reads and writes the "media_sdk" shared preferences through the app context, choosing the typed
 * put by the value's runtime type.
 */
package com.syralia.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The media SDK's settings (shared preferences "media_sdk").
 */
class SpUtil private constructor() {
    companion object {
        val instance: Companion get() = this

        /**
         * Fetched on each access from the app context.
         */
        private val prefs: SharedPreferences
            get() = AppContextHolder.getAppContext().getSharedPreferences("media_sdk", Context.MODE_PRIVATE)

        /**
         * Each getter returns its default when the key is missing.
         */
        fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

        fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

        fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)

        fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

        /** Stores an Int, Long, Float, Boolean or String (anything else as text); true when written. */
        fun put(key: String, value: Any?): Boolean {
            val editor = prefs.edit()
            when (value) {
                // A null value deletes the key instead of storing anything.
                null -> editor.remove(key)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
                else -> editor.putString(key, value.toString())
            }
            // commit writes synchronously and returns false when the write fails, which becomes
            // put's result.
            return editor.commit()
        }
    }
}
