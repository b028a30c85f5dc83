package com.syralia.media.core.db

/**
 * Opens the media SDK's database when the SDK starts (MediaSdk.init).
 */
object MediaDatabase {

    fun init() {
        AppDatabase.getInstance()
    }
}
