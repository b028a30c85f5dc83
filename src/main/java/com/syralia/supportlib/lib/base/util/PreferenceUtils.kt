/*
 * Reads and writes key-value settings in either the app's default SharedPreferences or a named
 * private file. The getDefault readers open the default store directly, and the other accessors
 * choose a store through getPreferences. So putDefaultInt(ctx, "count", 3) makes both
 * getDefaultInt(ctx, "count") and getInt2(ctx, "", "count") return 3. Readers without a default
 * argument fall back to 0, false or an empty string. Every write, remove or clear opens its own
 * editor and applies it straight away.
 */
package com.syralia.supportlib.lib.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

@SuppressLint("ApplySharedPref")
class PreferenceUtils {

    companion object {

        /**
         * 获取int类型
         * @param context 上下文
         * @return int
         */
        fun getDefaultInt(context: Context?, key: String?): Int {
            // A missing key gives 0. A key stored under another type makes getInt throw
            // ClassCastException, and the same holds for the other typed readers.
            return getDefaultIntWithDefault(context, key, 0)
        }

        /**
         * 获取int类型
         * @param context 上下文
         * @param default 默认值
         * @return int
         */
        fun getDefaultIntWithDefault(context: Context?, key: String?, default: Int): Int {
            val preferences = getDefaultPreferences(context)
            return preferences.getInt(key, default)
        }

        /**
         * @param name         名称
         */
        fun getInt2(context: Context, name: String?, key: String?): Int {
            // Uses a default of zero. For example, getInt2(ctx, "other", "count") returns 0 until
            // that key is written to the file named other.
            return getIntWithDefault(context, name, key, 0)
        }

        /**
         * A null or empty name reads the default preferences, the same store that putInt writes
         * to with that name.
         */
        fun getIntWithDefault(context: Context, name: String?, key: String?, default: Int): Int {
            val preferences = getPreferences(context, name)
            return preferences.getInt(key, default)
        }

        /**
         * 获取long类型
         * @param context 上下文
         */
        fun getDefaultLong(context: Context?, key: String?): Long {
            return getDefaultLongWithDefault(context, key, 0)
        }

        /**
         * 获取long类型
         * @param context 上下文
         */
        fun getDefaultLongWithDefault(context: Context?, key: String?, default: Long): Long {
            val preferences = getDefaultPreferences(context)
            return preferences.getLong(key, default)
        }

        /**
         * @param name         名称
         */
        fun getLong2(context: Context, name: String?, key: String?): Long {
            return getLongWithDefault(context, name, key, 0)
        }

        fun getLongWithDefault(context: Context, name: String?, key: String?, default: Long): Long {
            val preferences = getPreferences(context, name)
            return preferences.getLong(key, default)
        }

        /**
         * 获取string类型
         * @param context 上下文
         * @return String
         */
        fun getDefaultString(context: Context?, key: String?): String? {
            // A missing key returns an empty string, so callers cannot tell an absent key from a
            // stored empty value.
            return getDefaultStringWithDefault(context, key, "")
        }

        /**
         * 获取string类型
         * @param context 上下文
         * @return String
         */
        fun getDefaultStringWithDefault(context: Context?, key: String?, default: String?): String? {
            val preferences = getDefaultPreferences(context)
            return preferences.getString(key, default)
        }

        /**
         * @param name         名称
         */
        fun getString3(context: Context, name: String?, key: String?, default: String?): String? {
            // The caller supplies the default here, so passing null lets an absent key show up as
            // null rather than an empty string.
            val preferences = getPreferences(context, name)
            return preferences.getString(key, default)
        }

        /**
         * 获取boolean类型
         */
        fun getDefaultBoolean(context: Context?, key: String?): Boolean {
            return getDefaultBooleanWithDefault(context, key, false)
        }

        /**
         * 获取boolean类型
         * @param name         名称
         */
        fun getBoolean3(context: Context, name: String?, key: String?): Boolean {
            return getBooleanWithDefault(context, name, key, false)
        }

        /**
         * 获取boolean类型
         * @param name         名称
         */
        fun getBooleanWithDefault(context: Context, name: String?, key: String?, default: Boolean): Boolean {
            val preferences = getPreferences(context, name)
            return preferences.getBoolean(key, default)
        }

        /**
         * 获取boolean类型
         * @param context 上下文
         */
        fun getDefaultBooleanWithDefault(
            context: Context?,
            key: String?,
            default: Boolean
        ): Boolean {
            val preferences = getDefaultPreferences(context)
            return preferences.getBoolean(key, default)
        }

        /**
         * 保存boolean类型
         * @param context 上下文
         */
        fun putDefaultBoolean(context: Context, key: String?, value: Boolean) {
            // The null name resolves in getPreferences to the same default store that the
            // getDefault readers use.
            putBoolean(context, null, key, value)
        }

        /**
         * 保存string类型
         * @param context 上下文
         */
        fun putDefaultString(context: Context, key: String?, value: String?) {
            putString(context, null, key, value)
        }

        /**
         * 保存long类型
         * @param context 上下文
         */
        fun putDefaultLong(context: Context, key: String?, value: Long) {
            putLong(context, null, key, value)
        }

        /**
         * 保存int类型
         * @param context 上下文
         */
        fun putDefaultInt(context: Context, key: String?, value: Int) {
            putInt(context, null, key, value)
        }

        fun putBoolean(context: Context, name: String?, key: String?, value: Boolean) {
            // apply() updates the in-memory map at once and writes to disk later, so a read right
            // after this call already sees the new value. Disk-write failures are not reported
            // back.
            val editor = getEditor(context, name)
            editor.putBoolean(key, value)
            editor.apply()
        }

        /** Into the default preferences, where lib.base.logging.PreferenceUtil reads too. */
        fun putString(context: Context, key: String?, value: String?) {
            putDefaultString(context, key, value)
        }

        /** A vendor push token under its channel key ("huawei", "xiaomi", "oppo", "vivo", "gcm"). */
        fun savePushToken(context: Context, channel: String?, token: String?) {
            putDefaultString(context, channel, token)
        }

        /**
         * A null value removes the key, so a later read returns the caller's default.
         */
        fun putString(context: Context, name: String?, key: String?, value: String?) {
            val editor = getEditor(context, name)
            editor.putString(key, value)
            editor.apply()
        }

        fun putLong(context: Context, name: String?, key: String?, value: Long) {
            val editor = getEditor(context, name)
            editor.putLong(key, value)
            editor.apply()
        }

        fun putInt(context: Context, name: String?, key: String?, value: Int) {
            val editor = getEditor(context, name)
            editor.putInt(key, value)
            editor.apply()
        }

        fun getDefaultPreferences(context: Context?) : SharedPreferences {
            // Both the getDefault readers, which accept a nullable Context, and getPreferences for
            // empty names reach the default store through here.
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        fun getEditor(context: Context, name: String?): SharedPreferences.Editor {
            // Each call returns a new editor, and its edits become visible only when apply runs on
            // that same editor.
            return getPreferences(context, name).edit()
        }

        fun getPreferences(context: Context, name: String?): SharedPreferences {
            // TextUtils.isEmpty is the only check, so a name made of spaces opens its own private
            // file instead of the default store.
            if (TextUtils.isEmpty(name)) {
                return getDefaultPreferences(context)
            }
            return context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }

        fun remove(context: Context, name: String?, key: String?) {
            val editor = getEditor(context, name)
            // Removing a key that is absent changes nothing. A null or empty name removes the key
            // from the default store.
            editor.remove(key)
            editor.apply()
        }

        fun removeDefault(context: Context, key: String?) {
            remove(context, null, key)
        }

        fun clear(context: Context, name: String?) {
            val editor = getEditor(context, name)
            // Drops every key in the chosen file. With a null or empty name, that is the whole
            // default store, including everything the Default methods wrote.
            editor.clear()
            editor.apply()
        }
    }
}
