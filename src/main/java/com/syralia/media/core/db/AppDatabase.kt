package com.syralia.media.core.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.syralia.utils.AppContextHolder
import com.syralia.media.core.db.dao.EffectDao
import com.syralia.media.core.db.dao.FilterDao
import com.syralia.media.core.db.dao.FrameDao
import com.syralia.media.core.db.dao.MediaItemDao

/**
 * The media SDK's database: the frames, effects and filters downloaded for the editor, one table
 * each (named after the entity, as Room names them). It is shared by the whole process.
 */
class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    val frameDao = FrameDao(this)
    val effectDao = EffectDao(this)
    val filterDao = FilterDao(this)

    fun frameDao() = frameDao

    fun frameDbDao() = frameDao

    fun effectDao() = effectDao

    fun filterDao() = filterDao

    /**
     * The tables the data cleaner empties, in the order it names them.
     */
    fun primaryDao() = frameDao

    fun secondaryDao() = effectDao

    fun tertiaryDao() = filterDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(MediaItemDao.createTable(FrameDao.TABLE))
        db.execSQL(MediaItemDao.createTable(EffectDao.TABLE))
        db.execSQL(MediaItemDao.createTable(FilterDao.TABLE))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    companion object {
        private const val NAME = "media_sdk.db"
        private const val VERSION = 1

        @Volatile
        private var database: AppDatabase? = null

        @get:JvmName("instanceValue")
        val instance: AppDatabase
            get() = getInstance()

        fun instance(): AppDatabase = getInstance()

        @JvmStatic
        fun getInstance(): AppDatabase =
            database ?: synchronized(this) {
                database ?: AppDatabase(AppContextHolder.getAppContext().applicationContext).also { database = it }
            }
    }
}
