package com.syralia.cca.module.base.util

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Skin
import com.syralia.cca.module.base.manager.StorageManager
import java.io.File

/**
 * A skin is a downloaded archive unzipped into its own folder under the skin cache: it is usable
 * when that folder holds its files, and is then recorded in the skin table; a skin found missing
 * when chosen has its leftovers removed so the next choice downloads it again.
 */
class SkinValidator {
    companion object {

        @JvmStatic
        fun verifySkin(skinDir: File?, id: Long): Boolean {
            val dir = skinDir?.takeIf { it.isDirectory } ?: return false
            val files = dir.listFiles()
            if (files.isNullOrEmpty()) return false
            // A verified skin is recorded (its folder, its first picture as the list's icon, the
            // post button's animation when it has one): the skin list offers it, choosing applies it.
            val icon = files.firstOrNull { it.extension.lowercase() in setOf("png", "jpg", "jpeg", "webp") }
            val postButton = dir.path.takeIf { File(dir, "data.json").exists() }
            AppDatabase.getInstance().daoSession.insertOrReplace(Skin(id, 0, dir.path, icon?.path, postButton))
            return true
        }

        @JvmStatic
        fun handleMissingSkin(id: Long) {
            File(StorageManager.CacheDirectory.getSkinDir(), id.toString()).deleteRecursively()
            File(StorageManager.CacheDirectory.getUnzipDir(), id.toString()).deleteRecursively()
        }
    }
}
