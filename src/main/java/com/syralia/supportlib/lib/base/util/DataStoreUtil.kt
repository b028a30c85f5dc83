/*
 * Wraps one lazily created Preferences DataStore, backed by the "settings" file, behind typed get
 * and put helpers. Each public helper builds a typed key from a name and passes it to read or
 * write. Those create the store on first use from whichever Context arrives first. Reads take the
 * first value emitted by the store's data flow, either suspending or inside runBlocking, and
 * writes go through edit. The set helpers build no key and throw instead.
 */
package com.syralia.supportlib.lib.base.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class DataStoreUtil {
    companion object {
        /**
         * Volatile so a store assigned inside initDataStore on one thread is seen by the
         * unsynchronized null checks in read and write on other threads.
         */
        @Volatile
        private var dataStore: DataStore<Preferences>? = null

        /**
         * Synchronized, together with the inner null check, so two callers that both pass the
         * outer check in read or write still create only one store for the file, as the library
         * expects one instance per file.
         */
        @Synchronized
        private fun initDataStore(context: Context) {
            if (dataStore == null)
                // The Context matters only on this first call; contexts passed to later reads and
                // writes are not used. preferencesDataStoreFile places the file under the app's
                // files directory.
                dataStore = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }
        }

        private suspend fun <T> read(
            context: Context,
            key: Preferences.Key<T>,
            defaultValue: T,
            blocking: Boolean? = false
        ): T {
            if (dataStore == null)
                initDataStore(context = context)

            // Missing keys fall back to defaultValue; blocking == true waits via runBlocking
            val valueFlow: Flow<T> = dataStore!!.data.map { it[key] ?: defaultValue }
            // A null blocking falls to the suspending branch, like false, since only an exact true
            // selects runBlocking.
            return if (blocking == true)
                runBlocking { valueFlow.first() }
            else
                valueFlow.first()
        }

        private suspend fun <T> write(context: Context, key: Preferences.Key<T>, value: T) {
            if (dataStore == null)
                initDataStore(context = context)

            // edit applies the change as one transaction and suspends until it has been written,
            // so a read that follows this call sees the new value.
            dataStore!!.edit { settings ->
                settings[key] = value
            }
        }

        /**
         * Stores the value under a string key, so getString with the same name reads it back, and
         * a missing key there yields the empty-string default.
         */
        suspend fun putString(context: Context, name: String, value: String) {
            val key = stringPreferencesKey(name = name)
            write(context, key, value)
        }

        /**
         * With nothing stored, getBoolean(ctx, "dark") returns false. After putBoolean(ctx,
         * "dark", true), the same call returns true.
         */
        suspend fun getBoolean(context: Context, name: String, defaultValue: Boolean = false, blocking: Boolean? = false): Boolean {
            val key = booleanPreferencesKey(name = name)
            return read(context, key, defaultValue, blocking)
        }

        suspend fun getDouble(context: Context, name: String, defaultValue: Double = 0.0, blocking: Boolean? = false): Double {
            val key = doublePreferencesKey(name = name)
            return read(context, key, defaultValue, blocking)
        }

        suspend fun getFloat(context: Context, name: String, defaultValue: Float = 0f, blocking: Boolean? = false): Float {
            val key = floatPreferencesKey(name = name)
            return read(context, key, defaultValue, blocking)
        }

        suspend fun getInt(context: Context, name: String, defaultValue: Int = 0, blocking: Boolean? = false): Int {
            val key = intPreferencesKey(name = name)
            return read(context, key, defaultValue, blocking)
        }

        suspend fun getLong(context: Context, name: String, defaultValue: Long = 0L, blocking: Boolean? = false): Long {
            val key = longPreferencesKey(name = name)
            return read(context, key, defaultValue, blocking)
        }

        /**
         * Always throws IllegalArgumentException; name, defaultValue and blocking are never read,
         * and nothing is fetched from the store.
         */
        suspend fun <E> getStringSet(context: Context, name: String, defaultValue: Set<E> = setOf(), blocking: Boolean? = false): Set<E> {
            val message = "Use `preferencesSetKey` to create keys for Sets."
            throw IllegalArgumentException(message)
        }

        suspend fun getString(context: Context, name: String, defaultValue: String = "", blocking: Boolean? = false): String {
            val key = stringPreferencesKey(name = name)
            return read(context, key, defaultValue, blocking)
        }

        suspend fun putBoolean(context: Context, name: String, value: Boolean) {
            val key = booleanPreferencesKey(name = name)
            write(context, key, value)
        }

        suspend fun putDouble(context: Context, name: String, value: Double) {
            val key = doublePreferencesKey(name = name)
            write(context, key, value)
        }

        suspend fun putFloat(context: Context, name: String, value: Float) {
            val key = floatPreferencesKey(name = name)
            write(context, key, value)
        }

        suspend fun putInt(context: Context, name: String, value: Int) {
            val key = intPreferencesKey(name = name)
            write(context, key, value)
        }

        suspend fun putLong(context: Context, name: String, value: Long) {
            val key = longPreferencesKey(name = name)
            write(context, key, value)
        }

        /**
         * Like getStringSet, this always throws and nothing is written, so no value given here
         * ever reaches the store.
         */
        suspend fun <E> putStringSet(context: Context, name: String, value: Set<E>) {
            val message = "Use `preferencesSetKey` to create keys for Sets."
            throw IllegalArgumentException(message)
        }
    }
}
